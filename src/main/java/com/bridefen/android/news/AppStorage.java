/*
 * Keeps the signed-in user in the private preferences file "user" under the keys id, name, passwd
 * and token, with loadUser and saveUser as its readers and writers. The instance is created lazily
 * and then reused. The folder helpers build paths from the Context on every call and never create
 * the folders, so callers must create them before writing.
 */
package com.bridefen.android.news;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridefen.android.news.models.User;

/**
 * The app's own storage: the saved user, the channel depth the parser collects, and the folders
 * the app writes its cache and favourites into.
 */
public class AppStorage {

	/**
	 * The depth of the channels ChannelListHandler collects: 1 selects root/channel/channel.
	 */
	public static int channelLevel = 1;

	private static AppStorage instance = null;

	private AppStorage() {
	}

	/**
	 * Synchronized so that two threads making the first call at the same time still create only
	 * one instance.
	 */
	public static synchronized AppStorage getInstance(Context context) {
		if (instance == null) {
			instance = new AppStorage();
		}
		return instance;
	}

	public static AppStorage getInstance() {
		return getInstance(null);
	}

	/**
	 * @return the saved user, or null when none was saved
	 */
	public User loadUser(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		// Only the id key decides whether a user exists, so name, passwd or token can still come
		// back null.
		if (!prefs.contains("id")) {
			return null;
		}
		User user = new User();
		user.setId(prefs.getString("id", null));
		user.setName(prefs.getString("name", null));
		user.setPasswd(prefs.getString("passwd", null));
		user.setToken(prefs.getString("token", null));
		return user;
	}

	public void saveUser(Context context, User user) {
		// commit writes synchronously and blocks until the values are stored. Passing null for a
		// field removes its key, and a null id makes loadUser return null afterwards.
		context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
				.putString("id", user.getId())
				.putString("name", user.getName())
				.putString("passwd", user.getPasswd())
				.putString("token", user.getToken())
				.commit();
	}

	/** Unpacked articles, each in a folder named by its news id. */
	public static String getTempDir(Context context) {
		return context.getCacheDir().getAbsolutePath() + "/temp";
	}

	/** Downloaded news pictures, each named by its news id. */
	public static String getPicDir(Context context) {
		return context.getCacheDir().getAbsolutePath() + "/pic";
	}

	/** Files kept for favourites, each in a folder named by its news id. */
	public static String getFavoriteDir(Context context) {
		// Lives under getFilesDir rather than the cache, so favourites are not cleared along with
		// the temp and picture folders, which the system may drop when storage runs low.
		return context.getFilesDir().getAbsolutePath() + "/favorite";
	}
}
