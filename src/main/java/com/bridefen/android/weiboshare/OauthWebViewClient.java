/*
 * Drives the OAuth callback step of authorization. When a page finishes loading, the loading
 * layout is swapped for the content layout. When a URL that starts loading carries oauth_verifier,
 * the verifier is exchanged in the background for an access token through the session's consumer.
 * The token is saved to the platform's preferences and the activity ends with OK or CANCELED. All
 * links load inside the same WebView.
 */
package com.bridefen.android.weiboshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridefen.android.weibo.WeiboApiException;
import com.bridefen.android.weibo.oauth.AccessToken;

class OauthWebViewClient extends WebViewClient {

	final OauthWebView owner;

	OauthWebViewClient(OauthWebView owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Counts the verifier URLs handled; only the first starts a token exchange, so repeated loads
	 * of the callback start no second exchange.
	 */
	private int verifierHandled = 0;

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (owner.loadingLayout != null) {
			owner.loadingLayout.setVisibility(View.GONE);
		}
		if (owner.contentLayout != null) {
			owner.contentLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		String callbackUrl = url;
		if (callbackUrl.contains("oauth_verifier")) {
			if (verifierHandled == 0) {
				verifierHandled++;
				Uri uri = Uri.parse(callbackUrl);
				final String oauth_verifier = uri.getQueryParameter("oauth_verifier");
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// Runs in doInBackground, off the main thread; the elapsed time is printed
						// at the end.
						long startTime = System.currentTimeMillis();
						AccessToken accessToken;
						try {
							accessToken = OauthSession.getInstance().getConsumer()
									.getAccessToken(oauth_verifier);
							OauthSession.getInstance().setAccessToken(accessToken);
							// Platform 1 writes token_store_sina and platform 2 token_store_sohu,
							// the same files WeiboShareActivity reads; any other id saves nothing
							// but still reports OK.
							if (OauthWebView.platformId == 1) {
								owner.prefs = owner.getSharedPreferences("token_store_sina",
										Context.MODE_PRIVATE);
								owner.prefsEditor = owner.prefs.edit();
								owner.prefsEditor.putString("oauth_token", OauthSession
										.getInstance().getToken());
								owner.prefsEditor.putString("oauth_token_secret",
										OauthSession.getInstance().getTokenSecret());
								owner.prefsEditor.commit();
							} else if (OauthWebView.platformId == 2) {
								owner.prefs = owner.getSharedPreferences("token_store_sohu", Context.MODE_PRIVATE);
								owner.prefsEditor = owner.prefs.edit();
								owner.prefsEditor.putString("oauth_token", OauthSession
										.getInstance().getToken());
								owner.prefsEditor.putString("oauth_token_secret",
										OauthSession.getInstance().getTokenSecret());
								owner.prefsEditor.commit();
							}
							owner.setResult(Activity.RESULT_OK);
						} catch (WeiboApiException e1) {
							e1.printStackTrace();
							owner.setResult(Activity.RESULT_CANCELED);
						}

						System.out.println(System.currentTimeMillis() - startTime);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Runs on the main thread after the exchange, handing the result set above
						// back to the caller.
						owner.finish();
					}
				}.execute();
			}
			// Loading stops for every verifier URL, repeats included, so the callback page itself
			// is never shown.
			owner.webView.stopLoading();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps every navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
