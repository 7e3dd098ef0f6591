/*
 * On each click, decides between binding an account and sharing, based on WeiboShareActivity's
 * static token fields.
 */
package com.bridefen.android.weiboshare;

import android.content.Intent;
import android.view.View;

/**
 * 登录并分享按钮监听
 * <br/>
 * With no saved token it binds first, through OauthWebView for a result; otherwise it shares.
 */
class LoginClickListener implements android.view.View.OnClickListener {

	final WeiboShareActivity activity;

	LoginClickListener(WeiboShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Binding starts if either field is null, even when the other one is set.
		if (WeiboShareActivity.oauthToken == null || WeiboShareActivity.oauthTokenSecret == null) {
			Intent intent = new Intent(activity, OauthWebView.class);
			intent.putExtra("ID", WeiboShareActivity.platformId);
			// Uses request code 0; the bind's outcome returns to the activity's onActivityResult.
			activity.startActivityForResult(intent, 0);
		} else {
			// Shares right away by passing the same view to a new ShareClickListener.
			new ShareClickListener(activity).onClick(v);
		}
	}
}
