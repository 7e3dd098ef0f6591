/*
 * One of the click handlers that FontSizePopup builds. It keeps the activity and the popup window
 * it was created with and acts on them directly on each click.
 */
package com.bridefen.android.news.phone;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Applies font size 1 through the activity, then closes the popup.
 */
class FontSizeClickListener implements View.OnClickListener {
    private final NewsContentActivity activity;

    private final PopupWindow window;

    final FontSizePopup owner;

    FontSizeClickListener(FontSizePopup owner, NewsContentActivity activity, PopupWindow window) {
        this.owner = owner;
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        // The size is applied before the window closes.
        activity.setFontSize(1);
        window.dismiss();
    }

}
