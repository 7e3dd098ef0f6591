/*
 * Builds a small popup with a font-size button and shows it over the news content web view right
 * away; the button's FontSizeClickListener receives this popup, the activity and the window.
 */
package com.bridefen.android.news.phone;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.bridefen.android.news.phone.oushi.R;

public class FontSizePopup
{

    /**
     * The window the constructor shows is held only in a local variable and passed to the click
     * listener, so this field is left null here.
     */
    PopupWindow popupWindow;

    public FontSizePopup(NewsContentActivity activity)
    {
        popupWindow = null;
        View view = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_fontsizepopupwindow, null, false);
        // Focusable 100x50 pixel popup, shown at the bottom of the web view as soon
        // as it is constructed.
        PopupWindow window = new PopupWindow(view, 100, 50, true);
        window.showAtLocation(activity.webView, Gravity.BOTTOM, 0, 0);
        window.update();
        ((ImageButton)view.findViewById(R.id.fontsize_big)).setOnClickListener(new FontSizeClickListener(this, activity, window));
    }
}
