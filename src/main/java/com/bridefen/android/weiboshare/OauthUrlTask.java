/*
 * The background first step of binding an account. The consumer is saved to OauthSession only
 * after a request token was obtained, so the later access-token step uses the same consumer that
 * holds it.
 */
package com.bridefen.android.weiboshare;

import android.os.AsyncTask;

import com.bridefen.android.weibo.WeiboApiException;
import com.bridefen.android.weibo.WeiboClient;
import com.bridefen.android.weibo.oauth.OAuthConsumer;

/**
 * 获取授权页面地址
 * <br/>
 * Gets a request token in the background, keeps the consumer in OauthSession and shows the
 * authorize page; OauthWebViewClient catches the callback with its oauth_verifier.
 */
class OauthUrlTask extends AsyncTask<Void, Void, String> {

	/** Where Weibo sends the browser once the user has authorized. */
	static final String CALLBACK_URL = "bridefen://oauth_callback";

	final OauthWebView owner;

	OauthUrlTask(OauthWebView owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		OAuthConsumer consumer = new OAuthConsumer(WeiboClient.consumerKey,
				WeiboClient.consumerSecret);
		try {
			// Network work, so it must stay in doInBackground.
			String url = consumer.getAuthorizationUrl(CALLBACK_URL);
			OauthSession.getInstance().setConsumer(consumer);
			return url;
		} catch (WeiboApiException e) {
			e.printStackTrace();
			// A null URL tells onPostExecute that fetching the request token failed.
			return null;
		}
	}

	@Override
	protected void onPostExecute(String url) {
		if (url == null) {
			// On failure the bind screen closes without showing a page.
			owner.finish();
		} else {
			// Runs on the UI thread, where the WebView must be used.
			owner.webView.loadUrl(url);
		}
	}
}
