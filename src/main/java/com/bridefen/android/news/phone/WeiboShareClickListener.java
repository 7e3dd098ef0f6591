/*
 * Shares the current article to Weibo: it builds the share text, closes the content popup, and
 * starts WeiboShareActivity with that text in its extras.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.weiboshare.WeiboShareActivity;

class WeiboShareClickListener
    implements android.view.View.OnClickListener
{

    final NewsContentPopup popup;
    private final NewsContentActivity activity;

    WeiboShareClickListener(NewsContentPopup popup, NewsContentActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The format string gets two arguments in order: the app name first, then the article
        // name.
        String shareText = String.format(activity.getString(R.string.weibo_share_text_format),
            activity.getString(R.string.app_name), activity.getNewsContent().getName());
        // The text is built before the popup is closed, and the field is nulled so the other popup
        // handlers skip this window.
        if(popup.popupWindow != null)
        {
            popup.popupWindow.dismiss();
            popup.popupWindow = null;
        }
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        Bundle bundle = new Bundle();
        // ID and CONTENT are passed as extras; this listener always sends ID 1.
        bundle.putInt("ID", 1);
        bundle.putString("CONTENT", shareText);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
