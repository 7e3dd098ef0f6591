/*
 * Shows a channel list as a drop-down popup under a given view, filled by a ChannelPopupAdapter
 * built from this object. The popup is created and shown inside the constructor. Touching its
 * content dismisses it through PopupDismissTouchListener, and key events on the content come to
 * this object as its key listener.
 */
package com.bridefen.android.news.phone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.phone.oushi.R;

public class ChannelListPopup extends BasePopupKeyListener {

	Activity activity;
	ChannelList channelList;
	PopupWindow popupWindow = null;
	Bitmap background = null;

	public ChannelListPopup(Activity activity, View parent) {
		this.activity = activity;
		// The activity must be a ChannelListActivity; any other activity fails this cast before
		// the popup is shown.
		ChannelListActivity channelListActivity = (ChannelListActivity) activity;
		channelList = channelListActivity.getChannelList();
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.news_channellistpopupwin, null);
		view.setOnTouchListener(new PopupDismissTouchListener(this));		
		view.setFocusable(true);
		view.setOnKeyListener(this);
		popupWindow = new PopupWindow(view ,  ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set so that touches outside the focusable, outside-touchable
		// popup can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(parent);
		popupWindow.update();
		ListView listView = (ListView) view
				.findViewById(R.id.channelListPopupWinChannels);
		if (listView != null) {
			ChannelPopupAdapter channelPopupAdapter = new ChannelPopupAdapter(
					this);
			listView.setAdapter(channelPopupAdapter);		
		}
	}
}
