package com.bridefen.android.news.phone;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener
    implements android.view.View.OnTouchListener
{

    final NewsContentPopup outer;

    PopupTouchDismissListener(NewsContentPopup newscontentpopup)
    {
        outer = newscontentpopup;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // Dismisses the secondary popup if showing; returning true consumes every touch.
        if(outer.popupWindow != null && outer.popupWindow.isShowing())
            outer.popupWindow.dismiss();
        return true;
    }
}
