/*
 * Click handler that finishes the SimpleWebViewActivity passed to its constructor.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SimpleWebViewActivity activity;

    FinishClickListener(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
