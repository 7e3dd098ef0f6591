/*
 * Reads and writes a local news cache and a favorites list in the database that DatabaseHelper
 * creates. Each public method opens the database through the helper, runs its statements and
 * closes the database before returning. saveChannels replaces all cached channels and their news.
 * loadChannels rebuilds the same ChannelList shape by querying the news of each channel by its
 * code. Favorites live in their own table, keyed by news id and ordered by when they were added.
 */
package com.bridefen.android.news.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.ContentList;
import com.bridefen.android.news.models.NewsContent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新闻数据访问对象
 */
public class NewsDao {

	/**
	 * Created by the public constructor; the helper keeps a back reference to this DAO.
	 */
	private DatabaseHelper dbHelper = null;

	private NewsDao() {

	}

	public NewsDao(Context ctx) {
		dbHelper = new DatabaseHelper(this, ctx);
	}

	/**
	 * 加载所有栏目，及栏目下的新闻
	 * 
	 * @return the channel list
	 */
	public ChannelList loadChannels() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		Cursor ccursor = null;
		ChannelList channelList = new ChannelList();
		channelList.setChannels(new ArrayList<Channel>());

		cursor = db.rawQuery("select * from T_NEWS_CHANNEL ", new String[] {});
		while (cursor.moveToNext()) {

			Channel node = new Channel();
			// ----------------加载原子项Channel-Begin------------------------//
			node.setCode(cursor.getString(cursor.getColumnIndex("CODE")));
			node.setName(cursor.getString(cursor.getColumnIndex("NAME")));
			node.setCover(cursor.getString(cursor.getColumnIndex("COVER")));
			node.setFee(cursor.getFloat(cursor.getColumnIndex("FEE")));
			node.setParent(cursor.getString(cursor.getColumnIndex("PARENT_CODE")));
			node.setType(cursor.getString(cursor.getColumnIndex("TYPE")));
			node.setUrl(cursor.getString(cursor.getColumnIndex("URL")));
			// ----------------加载原子项Channel-End--------------------------//

			ContentList news = new ContentList();
			news.contents = new ArrayList<NewsContent>();

			// Runs one query per channel, so three channels cost four queries in all. ccursor is
			// closed at the end of each pass before it is reused.
			ccursor = db.rawQuery(
					"select * from T_NEWS_CONTENT where CHANNEL_CODE= ? ",
					new String[] { node.getCode() });
			while (ccursor.moveToNext()) {
				NewsContent content = new NewsContent();
				// ---------------加载NewsContent-Begin---------------------------//
				content.setId(ccursor.getInt(ccursor
						.getColumnIndex("ID")));
				content.setName(ccursor.getString(ccursor.getColumnIndex("NAME")));
				content.setAuthor(ccursor.getString(ccursor.getColumnIndex("AUTHOR")));
				content.setDescription(ccursor.getString(ccursor.getColumnIndex("DESCRIPTION")));
				Date d = new Date();
				// TIME holds epoch milliseconds, or null for a news without a time, as written by
				// saveChannels and addFavorite.
				d.setTime(ccursor.getLong(ccursor.getColumnIndex("TIME")));
				// The isNull check decides whether the item gets d or no time at all; the value
				// read by getLong is not used for that decision.
				content.setTime(ccursor.isNull(ccursor.getColumnIndex("TIME")) ? null : d);
				content.setChannelCodes(ccursor.getString(ccursor.getColumnIndex("CHANNELCODES")));
				content.setUrl(ccursor.getString(ccursor.getColumnIndex("URL")));
				content.setPicture(ccursor.getString(ccursor.getColumnIndex("PICTURE_URL")));
				// ---------------加载NewsContent-End-----------------------------//

				news.getContents().add(content);
			}
			ccursor.close();
			node.setNews(news);
			channelList.getChannels().add(node);
			// Set after the inner loop, so it equals the number of rows read. A channel with no
			// news gets an empty list and a count of 0.
			news.count = news.contents.size();

		}
		channelList.setCount(channelList.getChannels().size());

		cursor.close();
		db.close();
		return channelList;
	}

	/**
	 * 保存栏目集合，如果栏目已存在，则删除原栏目
	 * @param channelList the channels
	 */
	public boolean saveChannels(ChannelList channelList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// A null list, or a count below 1, returns true and leaves the stored cache untouched. The
		// check reads getCount, while the loop below walks getChannels().size().
		if (channelList == null || channelList.getCount() < 1) {
			db.close();
			return true;
		}
		// Both tables are emptied first, so afterwards the cache holds only this list.
		db.execSQL("delete from T_NEWS_CHANNEL");
		db.execSQL("delete from T_NEWS_CONTENT");
		
		for (int i = 0; i < channelList.getChannels().size(); i++) {

			// CODE is the primary key, so two channels with the same code make this insert throw
			// an SQLException.
			db.execSQL("insert into " + "T_NEWS_CHANNEL" + "("
					+ "CODE,NAME,TYPE,PARENT_CODE,FEE,COVER,URL" + ")"
					+ " values(?,?,?,?,?,?,?)", new Object[] {
							channelList.getChannels().get(i).getCode(),
							channelList.getChannels().get(i).getName(),
							channelList.getChannels().get(i).getType(),
							channelList.getChannels().get(i).getParent(),
							channelList.getChannels().get(i).getFee(),
							channelList.getChannels().get(i).getCover(),
							channelList.getChannels().get(i).getUrl() });
			ContentList news = channelList.getChannels().get(i).getNews();
			// A channel with no news gets only its channel row.
			if (news == null || news.getContents().size() < 1)
				continue;

			for (int j = 0; j < news.getContents().size(); j++) {
				// CHANNEL_CODE comes from the parent channel, which is what loadChannels filters
				// on. An item without a time is stored with a null TIME.
				db.execSQL(
						"insert into " + "T_NEWS_CONTENT" + "(" +
						"ID,CHANNEL_CODE,NAME,AUTHOR,DESCRIPTION,TIME,CHANNELCODES,URL,PICTURE_URL" + ")"
						+ " values(?,?,?,?,?,?,?,?,?)",
						
						new Object[] {
								news.getContents().get(j).getId(),
								channelList.getChannels().get(i).getCode(),
								news.getContents().get(j).getName(),
								news.getContents().get(j).getAuthor(),
								news.getContents().get(j).getDescription(),
								news.getContents().get(j).getTime() == null ? null
										: news.getContents().get(j).getTime().getTime(),
								news.getContents().get(j).getChannelCodes(),
								news.getContents().get(j).getUrl(),
								news.getContents().get(j).getPicture() });

			}
		}

		db.close();
		// Every normal path returns true; a failed statement surfaces as an SQLException instead.
		return true;
	}

	public boolean addFavorite(NewsContent node, String channeCode) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The id is bound as text, for example "42". ID is declared LONG, which gives it numeric
		// affinity, so SQLite converts the text to a number before comparing.
		Cursor c = db.rawQuery(
				"select * from T_NEWS_FAVIATE where id = ?",
				new String[] { node.getId() + "" });
		// 已经存在
		boolean result = true;
		// A row already exists for this id, so nothing is inserted and the call returns false.
		// Adding id 42 twice returns true, then false.
		if (c.moveToNext()) {
			c.close();
			db.close();
			result = false;
		} else {
			c.close();
			// FAVIATE_TIME is set to the current time in milliseconds, which loadFavorites sorts
			// on.
			db.execSQL(
				"insert into " + "T_NEWS_FAVIATE" + "(" +
				"ID,CHANNEL_CODE,NAME,AUTHOR,DESCRIPTION,TIME,CHANNELCODES,URL,PICTURE_URL,FAVIATE_TIME" + ")"
				+ " values(?,?,?,?,?,?,?,?,?,?)",
				
				new Object[] {
						node.getId(),
						channeCode,
						node.getName(),
						node.getAuthor(),
						node.getDescription(),
						node.getTime() == null ? null : node.getTime().getTime(),
						node.getChannelCodes(),
						node.getUrl(),
						node.getPicture(),
						new Date().getTime()});
			db.close();
		}

		return result;

	}

	/**
	 * Deleting an id that has no favorite row changes nothing and raises no error.
	 */
	public void deleteFavorite(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL(
				"delete from T_NEWS_FAVIATE where id = ?",
				new Object[]{id});
		db.close();
	}

	public List loadFavorites() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor c = null;
		List<NewsContent> list = new ArrayList<NewsContent>();
		// Newest favorite first. CHANNEL_CODE is stored but not read back into the items.
		c = db.rawQuery("select * from T_NEWS_FAVIATE order by FAVIATE_TIME desc",
				new String[] {});
		while (c.moveToNext()) {
			NewsContent content = new NewsContent();
			content.setId(c.getInt(c
					.getColumnIndex("ID")));
			content.setName(c.getString(c.getColumnIndex("NAME")));
			content.setAuthor(c.getString(c.getColumnIndex("AUTHOR")));
			content.setDescription(c.getString(c.getColumnIndex("DESCRIPTION")));
			Date d = new Date();
			d.setTime(c.getLong(c.getColumnIndex("TIME")));
			// Same TIME handling as loadChannels: a NULL column gives the item no time instead of
			// d.
			content.setTime(c.isNull(c.getColumnIndex("TIME")) ? null : d);
			content.setChannelCodes(c.getString(c.getColumnIndex("CHANNELCODES")));
			content.setUrl(c.getString(c.getColumnIndex("URL")));
			content.setPicture(c.getString(c.getColumnIndex("PICTURE_URL")));
			list.add(content);
		}
		c.close();
		db.close();
		return list;
	}
}
