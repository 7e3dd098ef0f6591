package com.bridefen.android.news.phone;

import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
    final NewsContentLoadTask owner;

    ShowPopupClickListener(NewsContentLoadTask task) {
        this.owner = task;
    }

    @Override
    public void onClick(View v) {
        // Only constructs FontSizePopup; the reference is not kept.
        FontSizePopup fontSizePopup = new FontSizePopup(owner.activity);
    }

}
