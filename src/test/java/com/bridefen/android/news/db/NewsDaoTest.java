/*
 * Checks NewsDao against the Robolectric application's database. One test saves and reloads a
 * channel list, including replacement and empty input; the other adds, orders and deletes
 * favourites. The helpers news, channel and channels build models by hand, with time and picture
 * derived from the id, so every asserted value follows from how they were built.
 */
package com.bridefen.android.news.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.ContentList;
import com.bridefen.android.news.models.NewsContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** NewsDao keeps the channels with their news, and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class NewsDaoTest {

	/**
	 * JUnit makes a new instance for each test, so each test works through its own dao.
	 */
	private final NewsDao dao = new NewsDao(RuntimeEnvironment.getApplication());

	@Test
	public void keepsChannelsWithTheirNews() {
		assertTrue(dao.saveChannels(channels(channel("dresses", news(1, "Lace"), news(2, "Silk")),
				channel("rings"))));

		ChannelList loaded = dao.loadChannels();
		assertEquals(2, loaded.getCount());
		Channel dresses = loaded.getChannels().get(0);
		assertEquals("dresses", dresses.getCode());
		assertEquals("Name of dresses", dresses.getName());
		assertEquals("bridal", dresses.getParent());
		assertEquals(2, dresses.getNews().getCount());
		NewsContent lace = dresses.getNews().getContents().get(0);
		assertEquals("Lace", lace.getName());
		// news(1, …) sets the time to id * 1000 ms, hence Date(1000L).
		assertEquals(new Date(1000L), lace.getTime());
		assertEquals("picture?id=1", lace.getPicture());
		// A channel saved with no news comes back with a count of zero rather than missing.
		assertEquals(0, loaded.getChannels().get(1).getNews().getCount());

		// a new list replaces the old one; an empty one leaves it
		dao.saveChannels(channels(channel("veils", news(3, "Tulle"))));
		dao.saveChannels(channels());
		// null is handled like the empty list: there is no exception and the veils list stays.
		dao.saveChannels(null);
		loaded = dao.loadChannels();
		assertEquals(1, loaded.getCount());
		assertEquals("Tulle", loaded.getChannels().get(0).getNews().getContents().get(0).getName());
	}

	@Test
	public void keepsFavouritesNewestFirst() throws Exception {
		assertTrue(dao.addFavorite(news(1, "Lace"), "dresses"));
		// The pause makes the two favourites differ in when they were added, which the
		// newest-first order relies on.
		Thread.sleep(5);
		assertTrue(dao.addFavorite(news(2, "Silk"), "dresses"));
		// Adding id 1 again fails even under a new name, so the id alone decides duplicates.
		assertFalse(dao.addFavorite(news(1, "Lace again"), "dresses"));

		List favorites = dao.loadFavorites();
		assertEquals(2, favorites.size());
		assertEquals("Silk", ((NewsContent) favorites.get(0)).getName());
		assertEquals("Lace", ((NewsContent) favorites.get(1)).getName());

		dao.deleteFavorite(2);
		// Deleting an id that is not a favourite is quietly ignored.
		dao.deleteFavorite(99);
		favorites = dao.loadFavorites();
		assertEquals(1, favorites.size());
		assertEquals(1, ((NewsContent) favorites.get(0)).getId());
		// news() sets no author, so it is still null after the round trip.
		assertNull(((NewsContent) favorites.get(0)).getAuthor());
	}

	private static NewsContent news(int id, String name) {
		NewsContent news = new NewsContent();
		news.setId(id);
		news.setName(name);
		// For example, id 2 gives Date(2000) and picture?id=2.
		news.setTime(new Date(id * 1000L));
		news.setPicture("picture?id=" + id);
		return news;
	}

	private static Channel channel(String code, NewsContent... news) {
		Channel channel = new Channel();
		channel.setCode(code);
		channel.setName("Name of " + code);
		channel.setParent("bridal");
		ContentList list = new ContentList();
		// count is set apart from the list, so it is kept equal to the number of news by hand.
		list.contents = new ArrayList<NewsContent>(Arrays.asList(news));
		list.count = news.length;
		channel.setNews(list);
		return channel;
	}

	private static ChannelList channels(Channel... channels) {
		ChannelList list = new ChannelList();
		list.setChannels(new ArrayList<Channel>(Arrays.asList(channels)));
		list.setCount(channels.length);
		return list;
	}
}
