/*
 * Touch listener for the channel popup's content that dismisses the popup if it is showing and
 * reports every touch as consumed.
 */
package com.bridefen.android.news.phone;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissTouchListener implements View.OnTouchListener {
	final ChannelListPopup popup;

	PopupDismissTouchListener(ChannelListPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (popup.popupWindow != null && popup.popupWindow.isShowing())
			popup.popupWindow.dismiss();
		return true;
	}
}
