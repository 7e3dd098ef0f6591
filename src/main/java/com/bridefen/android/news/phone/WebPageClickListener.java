/*
 * Popup menu action that closes the content popup and opens SimpleWebViewActivity on a fixed web
 * address.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.news.phone.oushi.R;

class WebPageClickListener
    implements android.view.View.OnClickListener
{

    final NewsContentPopup popup;
    private final NewsContentActivity activity;

    WebPageClickListener(NewsContentPopup popup, NewsContentActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(popup.popupWindow != null)
        {
            popup.popupWindow.dismiss();
            // Nulling the field after dismiss makes the null checks in the other popup handlers
            // skip this window afterwards.
            popup.popupWindow = null;
        }
        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        // The address comes from the R.string.web resource, not from the current article.
        intent.putExtra("url", activity.getString(R.string.web));
        activity.startActivity(intent);
    }
}
