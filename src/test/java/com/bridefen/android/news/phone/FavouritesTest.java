/*
 * Checks the favourites screen on top of the channel list. Before each test, two news are opened
 * and added as favourites through the article popup, returning to the list each time. Each test
 * then opens the favourites from a menu and checks order, labels, opening an article, and deleting
 * in edit mode. The helpers build rows through the list's adapter, as ChannelListTest does.
 */
package com.bridefen.android.news.phone;

import static com.bridefen.android.news.phone.ChannelListTest.back;
import static com.bridefen.android.news.phone.NewsContentTest.popupButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridefen.android.RunningApp;
import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.db.NewsDao;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.phone.oushi.R;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourites list opens from the menus, opens a favourite, and deletes the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Rule
	public RunningApp app = new RunningApp();

	/**
	 * The channel list from launch, kept so its menu can be used.
	 */
	private Activity list;

	/** Keeps Silk slips, then Garden weddings, from the article popup. */
	@Before
	public void keepTwoFavourites() {
		list = app.launch();
		// {0, 1} is the second dresses news and {1, 0} the first venues news, added in that order.
		for (int[] news : new int[][] { { 0, 1 }, { 1, 0 } }) {
			ChannelListTest.row(list, news[0], news[1]).performClick();
			popupButton((NewsContentActivity) app.host.settle(), R.id.newsContentPopupWinAddFaviate).performClick();
			// back goes to whatever is in front, the article, and settling returns to the list
			// before the next one.
			back(app.host.front());
			app.host.settle();
		}
	}

	@Test
	public void favouritesOpenFromBothMenusAndAFavouriteOpens() {
		shadowOf(list).clickMenuItem(R.id.channelListMyFaviateMenu);
		Activity favourites = app.host.settle();
		// Opened from the channel list, the back button reads first_page.
		assertEquals(list.getString(R.string.first_page), backLabel(favourites));
		// Garden weddings was added last, so it is listed first.
		assertEquals("Garden weddings", title(favourites, 0));
		assertEquals("Silk slips", title(favourites, 1));

		item(favourites, 1).performClick();
		NewsContentActivity news = (NewsContentActivity) app.host.settle();
		// Silk slips is news 102.
		assertEquals(102, news.getNewsContent().getId());
		assertEquals(View.GONE, news.findViewById(R.id.newsContent_toolbar_layout).getVisibility());
		// Opened from favourites, the article has no toolbar and shows index.html from a folder
		// named .102.
		assertTrue(NewsContentTest.shownUrl(news).endsWith("/.102/index.html"));

		shadowOf(news).clickMenuItem(R.id.newsContentMyFaviateMenu);
		Activity again = app.host.settle();
		assertTrue(again instanceof FaviateListActivity);
		// Opened from the article, the same screen's back button reads back instead.
		assertEquals(list.getString(R.string.back), backLabel(again));
	}

	@Test
	public void editModeDeletesTheCheckedFavouritesEverywhere() {
		shadowOf(list).clickMenuItem(R.id.channelListMyFaviateMenu);
		Activity favourites = app.host.settle();
		// A folder named after Garden weddings' id, 201, sits in the favourite folder so the test
		// can check that deleting removes it.
		File kept = new File(AppStorage.getFavoriteDir(favourites), "201");
		assertTrue(kept.mkdirs());

		Button edit = favourites.findViewById(R.id.newsfavilatelisttitle_rightbtn);
		edit.performClick();
		// In edit mode the button reads news_finish and the delete bar shows.
		assertEquals(favourites.getString(R.string.news_finish), edit.getText());
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.deleteFaviateNewsCtrLayout).getVisibility());
		View garden = item(favourites, 0);
		assertEquals(View.VISIBLE, garden.findViewById(R.id.faviateNewsItemChkBox).getVisibility());
		// Clicking a row in edit mode checks it.
		garden.performClick();

		favourites.findViewById(R.id.deleteFaviateNewsDeleteBtn).performClick();

		// The checked favourite is gone from the database, the adapter and the favourite folder.
		List<?> left = new NewsDao(favourites).loadFavorites();
		assertEquals(1, left.size());
		assertEquals(102, ((NewsContent) left.get(0)).getId());
		assertEquals(1, listView(favourites).getAdapter().getCount());
		assertEquals("Silk slips", title(favourites, 0));
		assertFalse(kept.exists());

		// A second press leaves edit mode, hiding the bar and the check boxes.
		edit.performClick();
		assertEquals(View.GONE, favourites.findViewById(R.id.deleteFaviateNewsCtrLayout).getVisibility());
		assertEquals(View.GONE, item(favourites, 0).findViewById(R.id.faviateNewsItemChkBox).getVisibility());
	}

	private static ListView listView(Activity favourites) {
		return favourites.findViewById(R.id.faviateNewsListItem);
	}

	private static View item(Activity favourites, int position) {
		ListView list = listView(favourites);
		// Each call builds a new view, so it shows the adapter's current state.
		return list.getAdapter().getView(position, null, list);
	}

	private static String title(Activity favourites, int position) {
		return ((TextView) item(favourites, position).findViewById(R.id.faviateNewsItemTitle)).getText().toString();
	}

	private static String backLabel(Activity favourites) {
		return ((Button) favourites.findViewById(R.id.newsfavilatelisttitle_back)).getText().toString();
	}
}
