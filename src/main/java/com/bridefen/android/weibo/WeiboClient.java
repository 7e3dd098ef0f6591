/*
 * Posts a status for one account. It builds a POST to baseUrl plus "statuses/update.json", signs
 * it with the consumer key and secret and the account token, writes the form body, and turns any
 * non-200 reply into WeiboApiException. The static fields are read on each call, so they must be
 * set first, and baseUrl needs its trailing slash because the path is appended directly.
 */
package com.bridefen.android.weibo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import oauth.signpost.OAuth;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.exception.OAuthException;
import oauth.signpost.http.HttpParameters;

/**
 * Weibo's status API for one bound account, each call signed with OAuth 1.0.
 */
public class WeiboClient {

	public static String consumerKey;
	public static String consumerSecret;
	public static String baseUrl;
	public static String secondaryBaseUrl;

	private final String token;
	private final String tokenSecret;

	public WeiboClient(String token, String tokenSecret) {
		this.token = token;
		this.tokenSecret = tokenSecret;
	}

	/**
	 * Posts a status.
	 */
	public void updateStatus(String status) throws WeiboApiException {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + "statuses/update.json")
					.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			// A new consumer is made per call, so signing state is never shared between posts.
			DefaultOAuthConsumer consumer = new DefaultOAuthConsumer(consumerKey, consumerSecret);
			consumer.setTokenWithSecret(token, tokenSecret);
			// The form's fields are part of what the signature covers.
			HttpParameters form = new HttpParameters();
			// The value is percent-encoded here and in the body below, so the signed value matches
			// what is actually sent.
			form.put("status", status, true);
			consumer.setAdditionalParameters(form);
			consumer.sign(conn);
			// set after signing: signpost would read a form body from the connection, which it cannot
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(("status=" + OAuth.percentEncode(status)).getBytes("UTF-8"));
			out.close();
			// The request is sent and the status is read here; before this, only the body has been
			// written.
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				InputStream error = conn.getErrorStream();
				throw new WeiboApiException(error == null ? "" : new String(error.readAllBytes(),
						"UTF-8"), code);
			}
			// The success body is closed unread.
			conn.getInputStream().close();
		} catch (IOException e) {
			// Both IO and signing failures end as WeiboApiException with status -1.
			throw new WeiboApiException(e);
		} catch (OAuthException e) {
			throw new WeiboApiException(e);
		}
	}
}
