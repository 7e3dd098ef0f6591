package com.bridefen.android.news.phone;

import android.view.View;
import android.widget.Toast;

import com.bridefen.android.news.phone.oushi.R;

class FaviateAddClickListener
    implements android.view.View.OnClickListener
{

    final NewsContentPopup popup;
    private final NewsContentActivity activity;

    FaviateAddClickListener(NewsContentPopup popup, NewsContentActivity activity)
    {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // The short toast appears only when addFavorite reports success; the popup is
        // closed and its reference cleared either way.
        if(NewsDataStore.getInstance().addFavorite(activity, activity.getNewsContent()))
            Toast.makeText(activity, activity.getString(R.string.have_faviate), Toast.LENGTH_SHORT).show();
        if(popup.popupWindow != null)
        {
            popup.popupWindow.dismiss();
            popup.popupWindow = null;
        }
    }
}
