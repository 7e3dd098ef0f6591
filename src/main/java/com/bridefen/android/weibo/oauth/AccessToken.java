/*
 * Immutable pair returned by OAuthConsumer.getAccessToken. WeiboClient takes the same two strings
 * to sign each call.
 */
package com.bridefen.android.weibo.oauth;

/**
 * A token with its secret, as Weibo handed it out.
 */
public class AccessToken {

	private final String token;
	private final String tokenSecret;

	public AccessToken(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	public String getToken() {
		return token;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}
}
