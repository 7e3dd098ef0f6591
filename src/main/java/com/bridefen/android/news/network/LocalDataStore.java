/*
 * Sends every request as an address relative to the configured server, adds the session token, and
 * runs it over HttpURLConnection. Each public call checks connectivity first; for channels and
 * news the check is optional. Each call then goes through get, which decodes UTF-8 text for the
 * model parsers, or straight through fetch for raw file bytes. preregister is the only call here
 * that writes the shared token.
 */
package com.bridefen.android.news.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridefen.android.news.exception.DataException;
import com.bridefen.android.news.exception.NetworkException;
import com.bridefen.android.news.exception.NewsException;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.ContentList;
import com.bridefen.android.news.models.User;
import com.bridefen.android.news.phone.oushi.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client of the news server, whose address is the string resource news_server. Every request
 * after sign-in carries SessionState.token. No network gives DataException("No Signal"), a timeout
 * DataException("Socket Timeout Exception"), and any other failure a NetworkException.
 */
public class LocalDataStore {

	/**
	 * In milliseconds, applied separately to connecting and to each read, so a whole request can
	 * take longer than 15 seconds.
	 */
	private static final int TIMEOUT = 15000;

	private final Context context;

	private final String serverUrl;

	private LocalDataStore(Context context) {
		this.context = context;
		this.serverUrl = context.getString(R.string.news_server);
	}

	/**
	 * Returns a new instance on every call, and the server address is read from resources each
	 * time. The only state shared between instances is SessionState.token.
	 */
	public static LocalDataStore getInstance(Context context) {
		return new LocalDataStore(context);
	}

	/**
	 * Registers a new user; its token becomes the session's.
	 */
	public User preregister() throws NewsException {
		checkNetwork();
		User user = new User(get("preregister"));
		// If the server returns no token, the token stays null and later requests are sent without
		// a token parameter.
		SessionState.token = user.getToken();
		return user;
	}

	/**
	 * Signs in again with SessionState.token; the server refuses a token it does not know.
	 */
	public void autoLogin() throws NewsException {
		checkNetwork();
		get("login");
	}

	/**
	 * @param checkNetwork first check that a network is connected
	 */
	public ChannelList getChannels(String code, boolean checkNetwork) throws NewsException {
		if (checkNetwork) {
			checkNetwork();
		}
		// URLEncoder uses form encoding, so a space in the code is sent as "+".
		return new ChannelList(get("channels?code=" + URLEncoder.encode(code)));
	}

	/**
	 * @param cycle page past the last news back to the first
	 * @param checkNetwork first check that a network is connected
	 */
	public ContentList getNewsList(String code, int start, int size, boolean cycle,
			boolean checkNetwork) throws NewsException {
		if (checkNetwork) {
			checkNetwork();
		}
		// The cycle flag is sent as the text "true" or "false".
		return new ContentList(get("news?code=" + URLEncoder.encode(code) + "&start=" + start
				+ "&size=" + size + "&cycle=" + cycle));
	}

	/**
	 * Saves what the address, absolute or relative to the server, answers into the file at path.
	 */
	public void downloadFile(Context context, String url, String path) throws NewsException {
		checkNetwork();
		// The whole body is in memory before the file is opened, so a failed request leaves no
		// partial file.
		byte[] data = fetch(url);
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new DataException(e);
		}
	}

	private void checkNetwork() throws DataException {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			throw new DataException("No Signal");
		}
	}

	private String get(String address) throws NewsException {
		return new String(fetch(address), StandardCharsets.UTF_8);
	}

	private byte[] fetch(String address) throws NewsException {
		if (SessionState.token != null) {
			// For example, "channels?code=a" becomes "channels?code=a&token=T", and "login"
			// becomes "login?token=T".
			address += (address.contains("?") ? "&" : "?") + "token="
					+ URLEncoder.encode(SessionState.token);
		}
		try {
			// The two-argument URL resolves the address against serverUrl, so a relative path is
			// joined to the server and an absolute address replaces it.
			HttpURLConnection conn = (HttpURLConnection) new URL(new URL(serverUrl), address)
					.openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			try {
				int status = conn.getResponseCode();
				if (status != HttpURLConnection.HTTP_OK) {
					InputStream error = conn.getErrorStream();
					// The message has the form "HTTP 500: <body>", or just "HTTP 500" when there
					// is no error stream.
					throw new NetworkException("HTTP " + status + (error == null ? "" : ": "
							+ new String(error.readAllBytes(), "UTF-8")));
				}
				InputStream in = conn.getInputStream();
				try {
					return in.readAllBytes();
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (SocketTimeoutException e) {
			throw new DataException("Socket Timeout Exception");
		} catch (IOException e) {
			throw new NetworkException(e);
		}
	}
}
