/*
 * Back button on the authorization page: steps back in the web history, or closes the activity
 * when there is none.
 */
package com.bridefen.android.weiboshare;

import android.view.View;

class BackClickListener implements android.view.View.OnClickListener {
	final OauthWebView owner;

	BackClickListener(OauthWebView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.webView.canGoBack())
			owner.webView.goBack();
		else
			owner.finish(); // 结束当前页面。
	}
}
