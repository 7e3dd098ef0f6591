/*
 * Base for popups that close on Back: once popup is set, the Back key dismisses it, while every
 * other key is left unconsumed.
 */
package com.bridefen.android.news.phone;

import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupKeyListener implements View.OnKeyListener {
    protected PopupWindow popup = null;

    public View.OnClickListener clickListener = new BasePopupDismissClickListener(this);

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is reported consumed even while popup is still null, so the key never reaches the
        // view's default handling.
        boolean consumed = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (popup != null) {
                    popup.dismiss();
                }
                break;
            default:
                consumed = false;
                break;
        }
        return consumed;
    }
}
