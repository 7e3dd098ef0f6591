/*
 * Static settings that OAuthConsumer's constructor reads, so they must be assigned before any
 * consumer is created.
 */
package com.bridefen.android.weibo.oauth;

/**
 * The OAuth 1.0 addresses of the Weibo being bound.
 */
public class OAuthUrls {
	public static String accessTokenUrl;
	public static String requestTokenUrl;
	public static String authorizeUrl;
	public static String authenticateUrl;
}
