/*
 * Handles the settings screen's bind button. If both a Sina token and its secret are stored in the
 * "token_store_sina" preferences, it asks the activity to show an unbind confirmation. Otherwise
 * it points the static WeiboClient and OAuthUrls fields and two system properties at the Sina
 * consumer and URLs, then starts OauthWebView for a result. SettingsActivity.onActivityResult
 * later refreshes the button label when that result is RESULT_OK.
 */
package com.bridefen.android.news.phone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.bridefen.android.weibo.WeiboClient;
import com.bridefen.android.weibo.oauth.OAuthUrls;
import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.weiboshare.OauthWebView;
import com.bridefen.android.weiboshare.WeiboUrls;

class BindClickListener implements View.OnClickListener
{

	final SettingsActivity settingsActivity;

	BindClickListener(SettingsActivity settingsActivity)
	{
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onClick(View v)
	{

		// 考虑使用接口模式，这里有代码重复

		{

			SharedPreferences sina = settingsActivity.getSharedPreferences("token_store_sina", Context.MODE_PRIVATE);
			String sinaOauthToken = sina.getString("oauth_token", null);
			String sinaOauthTokenSecret = sina.getString("oauth_token_secret", null);

			// Both values must be present to count as bound; a token without its secret, or the
			// reverse, leads to a fresh authorization.
			if (sinaOauthToken != null && sinaOauthTokenSecret != null)
			{
				this.settingsActivity.showConfirmDialog(settingsActivity.getString(R.string.weibo_unbind_confirm));
			} else
			{
				try
				{
					// These are static fields, so this assignment changes the configuration for
					// every later user of WeiboClient and OAuthUrls in the process; they are set
					// before startActivityForResult so they are in place when the web view runs.
					WeiboClient.consumerKey = settingsActivity.getString(R.string.weibo_sina_consumer_key);
					WeiboClient.consumerSecret = settingsActivity.getString(R.string.weibo_sina_consumer_secret);
					WeiboClient.baseUrl = WeiboUrls.sinaBaseUrl;
					WeiboClient.secondaryBaseUrl = WeiboUrls.sinaBaseUrl;

					OAuthUrls.accessTokenUrl = WeiboUrls.sinaAccessTokenUrl;
					OAuthUrls.requestTokenUrl = WeiboUrls.sinaRequestTokenUrl;
					OAuthUrls.authorizeUrl = WeiboUrls.sinaAuthorizeUrl;
					OAuthUrls.authenticateUrl = WeiboUrls.sinaAuthenticateUrl;

					System.setProperty("weibo4j.oauth.consumerKey", WeiboClient.consumerKey);
					System.setProperty("weibo4j.oauth.consumerSecret", WeiboClient.consumerSecret);

					Intent authIntent = new Intent(settingsActivity, OauthWebView.class);
					authIntent.putExtra("ID", 1);
					// The request code 0 is not checked by SettingsActivity, which switches only
					// on the result code.
					settingsActivity.startActivityForResult(authIntent, 0);
				} catch (Exception e)
				{
					// On failure the stack trace is printed, no activity starts and the button
					// label stays as it was.
					e.printStackTrace();
				}
			}
		}

	}
}
