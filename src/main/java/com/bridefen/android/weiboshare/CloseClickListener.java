/*
 * Closes the WeiboShareActivity it was created with when clicked, without sharing.
 */
package com.bridefen.android.weiboshare;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final WeiboShareActivity activity;

	CloseClickListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish(); // 关闭分享页面
	}
}
