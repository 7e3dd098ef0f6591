/*
 * Opens a NewsContentPopup anchored to the title bar's right button, then stores its window on the
 * activity so the activity can reach that popup later.
 */
package com.bridefen.android.news.phone;

import android.view.View;

import com.bridefen.android.news.phone.oushi.R;

class SharePopupOpenListener
    implements android.view.View.OnClickListener
{

    final NewsContentActivity activity;

    SharePopupOpenListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        NewsContentPopup popup = new NewsContentPopup(activity, activity.findViewById(R.id.newscontenttitle_rightbtn));
        activity.popupWindow = popup.getPopup();
    }
}
