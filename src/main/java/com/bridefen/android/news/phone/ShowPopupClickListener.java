/*
 * Click handler that opens the font size popup over the task's activity; the popup is built here
 * and no reference to it is kept.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final NewsContentLoadTask owner;

    ShowPopupClickListener(NewsContentLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new FontSizePopup(owner.activity);
    }

}
