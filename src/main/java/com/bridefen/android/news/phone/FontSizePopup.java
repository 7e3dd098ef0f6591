package com.bridefen.android.news.phone;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.bridefen.android.news.phone.oushi.R;

public class FontSizePopup
{

    PopupWindow popupWindow;

    public FontSizePopup(NewsContentActivity newscontentactivity)
    {
        popupWindow = null;
        View view = ((LayoutInflater)newscontentactivity.getSystemService("layout_inflater")).inflate(R.layout.news_fontsizepopupwindow, null, false);
        // Focusable 100x50 pixel popup, shown at the bottom (gravity 80) of the web view as soon
        // as it is constructed.
        PopupWindow popupwindow = new PopupWindow(view, 100, 50, true);
        popupwindow.showAtLocation(newscontentactivity.webView, 80, 0, 0);
        popupwindow.update();
        ((ImageButton)view.findViewById(R.id.fontsize_big)).setOnClickListener(new FontSizeClickListener(this, newscontentactivity, popupwindow));
    }
}
