/*
 * Closes the popup owned by a BasePopupKeyListener when the attached view is clicked.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class BasePopupDismissClickListener
    implements android.view.View.OnClickListener
{

    /**
     * The popup field is read at click time, so a popup assigned after this listener was created
     * is still closed.
     */
    final BasePopupKeyListener popup;

    BasePopupDismissClickListener(BasePopupKeyListener popup)
    {
        this.popup = popup;
    }

    @Override
    public void onClick(View view)
    {
        // Dismisses the popup only if it exists and is showing; otherwise the click does nothing.
        if(popup.popup != null && popup.popup.isShowing())
            popup.popup.dismiss();
    }
}
