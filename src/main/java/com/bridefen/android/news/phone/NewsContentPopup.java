/*
 * Builds and shows, during construction, a focusable drop-down menu under an anchor view on the
 * news content screen, with buttons for adding a favorite, sharing and opening a web page. Each
 * button's listener holds this popup and the activity, and touches and keys on the content are
 * routed through this object.
 */
package com.bridefen.android.news.phone;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bridefen.android.news.phone.oushi.R;

public class NewsContentPopup extends BasePopupKeyListener {
    private NewsContentActivity activity;

    PopupWindow popupWindow = null;

    Bitmap background = null;

    public NewsContentPopup(NewsContentActivity activity, View anchor) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View parentLayout = inflater.inflate(R.layout.newscontentpopupwin, null);
        parentLayout.setOnTouchListener(new PopupTouchDismissListener(this));

        Button button1 = (Button) parentLayout.findViewById(R.id.newsContentPopupWinAddFaviate);
        // Each button is wired only if the layout contains it, so a layout that lacks one still
        // builds.
        if (button1 != null) {
            button1.setOnClickListener(new FaviateAddClickListener(this, activity));
        }

        Button button2 = (Button) parentLayout.findViewById(R.id.newsContentPopupWinShareSina);
        if (button2 != null) {
            button2.setOnClickListener(new WeiboShareClickListener(this, activity));
        }

        Button button3 = (Button) parentLayout.findViewById(R.id.newsContentPopupWinMoreExciting);
        if (button3 != null) {
            button3.setOnClickListener(new WebPageClickListener(this, activity));
        }

        parentLayout.setFocusable(true); // 设置弹出视图可获得焦点
        // Routes the content's key events to the inherited onKey.
        parentLayout.setOnKeyListener(this);

        popupWindow = new PopupWindow(parentLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // A background drawable is set because PopupWindow relies on it to handle outside touches;
        // on older platform versions, outside touch has no effect without one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(anchor);
        popupWindow.update();
    }

    public PopupWindow getPopup(){
        return popupWindow;
    }

}
