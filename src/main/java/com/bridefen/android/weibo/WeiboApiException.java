/*
 * Carries a failed Weibo call out of WeiboClient, OAuthConsumer and their callers, keeping the
 * HTTP status next to the message.
 */
package com.bridefen.android.weibo;

/**
 * A failed Weibo call: the message holds the server's answer, such as
 * {"error":"40025:Error: repeated weibo text!"}, and the status code its HTTP status (-1 when no
 * answer came).
 */
public class WeiboApiException extends Exception {

	private final int statusCode;

	public WeiboApiException(String message, int statusCode) {
		super(message);
		this.statusCode = statusCode;
	}

	public WeiboApiException(Exception cause) {
		// The message is cause.toString(), so it begins with the cause's class name.
		super(cause.toString(), cause);
		this.statusCode = -1;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
