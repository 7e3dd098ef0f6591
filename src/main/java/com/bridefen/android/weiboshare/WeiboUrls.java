/*
 * Public static OAuth endpoint URLs for the Sina and Sohu weibo APIs, each built by appending a
 * path to its platform's base URL.
 */
package com.bridefen.android.weiboshare;

/**
 * 新浪和搜狐微博 OAuth 相关的 URL
 */
public class WeiboUrls {

	// Sina Weibo Oauth URL
	public static String sinaBaseUrl = "https://api.t.sina.com.cn/";
	/**
	 * Static initializers run in textual order, so sinaBaseUrl is set before these are built;
	 * reassigning the base later does not update them.
	 */
	public static String sinaRequestTokenUrl = sinaBaseUrl + "oauth/request_token";
	public static String sinaAuthorizeUrl = sinaBaseUrl + "oauth/authorize";
	public static String sinaAuthenticateUrl = sinaBaseUrl + "oauth/authenticate";
	public static String sinaAccessTokenUrl = sinaBaseUrl + "oauth/access_token";

	// Sohu Weibo Oauth URL
	public static String sohuBaseUrl = "https://api.t.sohu.com/";
	public static String sohuRequestTokenUrl = sohuBaseUrl + "oauth/request_token";
	public static String sohuAuthorizeUrl = sohuBaseUrl + "oauth/authorize";
	/**
	 * The Sohu authenticate URL reuses the authorize path.
	 */
	public static String sohuAuthenticateUrl = sohuBaseUrl + "oauth/authorize";
	public static String sohuAccessTokenUrl = sohuBaseUrl+ "oauth/access_token";

}
