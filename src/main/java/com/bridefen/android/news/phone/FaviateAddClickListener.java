package com.bridefen.android.news.phone;

import android.view.View;
import android.widget.Toast;

import com.bridefen.android.news.phone.oushi.R;

class FaviateAddClickListener
    implements android.view.View.OnClickListener
{

    final NewsContentPopup outer;
    private final NewsContentActivity activity;

    FaviateAddClickListener(NewsContentPopup newscontentpopup, NewsContentActivity newscontentactivity)
    {
        outer = newscontentpopup;
        activity = newscontentactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The short toast (duration 0) appears only when addFavorite reports success; the popup is
        // closed and its reference cleared either way.
        if(NewsDataStore.getInstance().addFavorite(activity, activity.getNewsContent()))
            Toast.makeText(activity, activity.getString(R.string.have_faviate), 0).show();
        if(outer.popupWindow != null)
        {
            outer.popupWindow.dismiss();
            outer.popupWindow = null;
        }
    }
}
