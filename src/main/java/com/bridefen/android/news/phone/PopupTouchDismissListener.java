/*
 * Touch handler that closes the content popup if it is showing.
 */
package com.bridefen.android.news.phone;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener
    implements android.view.View.OnTouchListener
{

    final NewsContentPopup popup;

    PopupTouchDismissListener(NewsContentPopup popup)
    {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if(popup.popupWindow != null && popup.popupWindow.isShowing())
            popup.popupWindow.dismiss();
        // Returns true for every touch, so the event is consumed even when no popup was open.
        return true;
    }
}
