/*
 * Creates the SQLite database file and its three tables the first time it is opened: channels,
 * news items and favorites. NewsDao builds this helper and opens the database through it for every
 * operation. The schema version is 1, and onUpgrade makes no change.
 */
package com.bridefen.android.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * desc:database operation
 * 
 */
class DatabaseHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "bridefen.db";
	private static final int DB_VERSION = 1;
	final NewsDao dao;

	DatabaseHelper(NewsDao dao, Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
		this.dao = dao;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Most columns have no declared type, so SQLite keeps each value with the type it was
		// bound with. IF NOT EXISTS makes a repeated run harmless.
		db.execSQL(
				"create table IF NOT EXISTS T_NEWS_CHANNEL(" +
				"CODE PRIMARY KEY," +
				"NAME," +
				"TYPE," +
				"PARENT_CODE," +
				"FEE," +
				"COVER," +
				"URL)"
				);
		db.execSQL(
				"create table IF NOT EXISTS T_NEWS_CONTENT(" +
				"ID PRIMARY KEY," +
				"CHANNEL_CODE," +
				"NAME," +
				"AUTHOR," +
				"DESCRIPTION," +
				"TIME," +
				"CHANNELCODES," +
				"URL," +
				"PICTURE_URL)"
				);
		db.execSQL(
				"create table IF NOT EXISTS T_NEWS_FAVIATE(" +
				"ID LONG PRIMARY KEY," +
				"CHANNEL_CODE," +
				"NAME," +
				"AUTHOR," +
				"DESCRIPTION," +
				"TIME," +
				"CHANNELCODES," +
				"URL," +
				"PICTURE_URL," +
				"FAVIATE_TIME)"
				);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
