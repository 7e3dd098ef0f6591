package com.bridefen.android.news.phone;

import android.content.Intent;
import android.view.View;

import com.bridefen.android.news.phone.oushi.R;

class WebPageClickListener
    implements android.view.View.OnClickListener
{

    final NewsContentPopup outer;
    private final NewsContentActivity activity;

    WebPageClickListener(NewsContentPopup newscontentpopup, NewsContentActivity newscontentactivity)
    {
        outer = newscontentpopup;
        activity = newscontentactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Closes and clears the secondary popup, then opens the in-app web view on the address
        // from string resource web, passed as extra url.
        if(outer.popupWindow != null)
        {
            outer.popupWindow.dismiss();
            outer.popupWindow = null;
        }
        Intent intent = new Intent(activity, SimpleWebViewActivity.class);
        intent.putExtra("url", activity.getString(R.string.web));
        activity.startActivity(intent);
    }
}
