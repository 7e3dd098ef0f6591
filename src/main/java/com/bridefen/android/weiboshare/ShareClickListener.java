/*
 * On a click, builds a WeiboClient from the activity's static token and secret and starts a
 * ShareTask with it.
 */
package com.bridefen.android.weiboshare;

import android.view.View;

import com.bridefen.android.weibo.WeiboClient;

/**
 * 分享按钮监听
 * <br/>
 * Shares the text with the saved token.
 */
class ShareClickListener implements android.view.View.OnClickListener {

	final WeiboShareActivity activity;

	ShareClickListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A new client is made on every click, so it uses the token held at that moment.
		WeiboClient client = new WeiboClient(WeiboShareActivity.oauthToken,
				WeiboShareActivity.oauthTokenSecret);
		new ShareTask(activity, client).execute(new Void[0]);
	}
}
