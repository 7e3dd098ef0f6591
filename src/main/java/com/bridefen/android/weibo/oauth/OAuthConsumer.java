/*
 * Wraps a signpost consumer and provider for one bind. Calls must run in order on the same
 * instance: getAuthorizationUrl, then getAccessToken, because the consumer keeps the request token
 * between the two steps. The OAuthUrls fields are read in the constructor, so they must be set
 * before an instance is created.
 */
package com.bridefen.android.weibo.oauth;

import com.bridefen.android.weibo.WeiboApiException;

import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.exception.OAuthException;

/**
 * One OAuth 1.0 bind against the addresses of OAuthUrls: a request token, the user's
 * authorization, then the access token.
 */
public class OAuthConsumer {

	private final DefaultOAuthConsumer consumer;
	private final DefaultOAuthProvider provider;

	public OAuthConsumer(String consumerKey, String consumerSecret) {
		consumer = new DefaultOAuthConsumer(consumerKey, consumerSecret);
		provider = new DefaultOAuthProvider(OAuthUrls.requestTokenUrl, OAuthUrls.accessTokenUrl,
				OAuthUrls.authorizeUrl);
	}

	/**
	 * Gets a request token.
	 * 
	 * @return the address where the user authorizes it; Weibo then sends the browser to
	 *         callbackUrl with an oauth_verifier
	 */
	public String getAuthorizationUrl(String callbackUrl) throws WeiboApiException {
		try {
			// On success, the consumer now holds the request token and its secret.
			return provider.retrieveRequestToken(consumer, callbackUrl);
		} catch (OAuthException e) {
			throw new WeiboApiException(e);
		}
	}

	/**
	 * Trades the authorized request token and its verifier for an access token.
	 */
	public AccessToken getAccessToken(String verifier) throws WeiboApiException {
		try {
			// Replaces the consumer's request token with the access token, which the return line
			// then reads. A failure throws before any token is read.
			provider.retrieveAccessToken(consumer, verifier);
		} catch (OAuthException e) {
			throw new WeiboApiException(e);
		}
		return new AccessToken(consumer.getToken(), consumer.getTokenSecret());
	}
}
