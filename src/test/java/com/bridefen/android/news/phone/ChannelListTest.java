/*
 * Drives the channel screen end to end against the news server started by RunningApp. Each test
 * launches the app, acts on views, menus, dialogs or popups, lets app.host settle, and then checks
 * the screen, the database through NewsDao, or the app's folders. Server data is changed through
 * app.write and app.data. The static helpers read the list through its adapter and the latest
 * alert dialog; FavouritesTest reuses back and row.
 */
package com.bridefen.android.news.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridefen.android.RunningApp;
import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.db.NewsDao;
import com.bridefen.android.news.file.FileUtil;
import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.phone.oushi.R;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The channel list shows the channels and their news from the news server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelListTest {

	@Rule
	public RunningApp app = new RunningApp();

	@Test
	public void showsTheServersChannelsExpandedWithThePictureNewsFirst() {
		Activity activity = app.launch();
		ExpandableListView list = activity.findViewById(R.id.channelList);

		// Rings has no news and is dropped
		assertEquals("Dresses", channel(activity, 0).getName());
		assertEquals("Venues", channel(activity, 1).getName());
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
		assertEquals(View.VISIBLE, list.getVisibility());
		// Once loading ends, the list is visible and the progress bar is hidden, though still laid
		// out.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.channellist_pb).getVisibility());

		// The picture of news 101 was downloaded into the picture folder under its id.
		assertTrue(new File(AppStorage.getPicDir(activity), "101").length() > 0);
		// The first row of a channel is tagged topnews.
		assertEquals("topnews", row(activity, 0, 0).getTag());
		assertEquals("Lace is back", title(activity, 0, 0));
		assertEquals("Garden weddings", title(activity, 1, 0));
		// Only the two channels that have news are stored, matching what is shown.
		assertEquals(2, new NewsDao(activity).loadChannels().getCount());
	}

	@Test
	public void aChannelWithMoreThanFiveNewsShowsAMoreRowThatExpandsIt() {
		Activity activity = app.launch();
		// Six rows: five news plus a sixth tagged more, since dresses has more than five.
		assertEquals(6, adapter(activity).getChildrenCount(0));
		View more = row(activity, 0, 5);
		assertEquals("more", more.getTag());

		more.performClick();

		// After the click, the sixth row shows the sixth news instead of more.
		assertEquals("Renting a dress", title(activity, 0, 5));
		// Venues, with two news, is unaffected and has no more row.
		assertEquals(2, adapter(activity).getChildrenCount(1));
	}

	@Test
	public void reloadShowsWhatTheServerHoldsNow() throws Exception {
		Activity activity = app.launch();
		// eight channels: the five workers each take every fifth
		for (int i = 1; i <= 6; i++) {
			app.write("bridal/extra" + i + "/channel.properties", "name=Extra " + i);
			app.write("bridal/extra" + i + "/30" + i + "/news.properties",
					"name=Extra news " + i + "\ntime=2026-12-0" + i + " 08:00:00");
		}
		// Removing news 106 leaves dresses with five news, so after the reload it has no more row.
		FileUtil.deleteRecursively(app.data("bridal/dresses/106"));

		shadowOf(activity).clickMenuItem(R.id.channelListReloadMenu);
		// settle lets the reload finish before anything is checked.
		app.host.settle();

		// Dresses, six extras and venues make eight groups, and the extras take groups 1 to 6.
		assertEquals(8, adapter(activity).getGroupCount());
		for (int i = 1; i <= 6; i++) {
			assertEquals("Extra " + i, channel(activity, i).getName());
			assertEquals("Extra news " + i, title(activity, i, 0));
		}
		assertEquals(5, adapter(activity).getChildrenCount(0));
		assertEquals(8, new NewsDao(activity).loadChannels().getCount());
	}

	@Test
	public void withoutNetworkItShowsWhatTheDatabaseHolds() {
		// A first run fills the database; finishing and settling closes it before the network is
		// turned off.
		app.launch().finish();
		app.host.settle();
		// With a null active network the app reports the network as not available.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		Activity activity = app.launch();

		assertEquals(activity.getString(R.string.network_not_available), message());
		assertEquals("Dresses", channel(activity, 0).getName());
		// Winter halls is the second venues news, stored during the first run.
		assertEquals("Winter halls", title(activity, 1, 1));
	}

	@Test
	public void aNewsWithoutATimeIsListedStoredAndKept() throws Exception {
		// This news.properties has no time line.
		app.write("bridal/venues/203/news.properties", "name=Undated halls");
		Activity activity = app.launch();

		assertEquals("Undated halls", title(activity, 1, 2));
		for (NewsContent stored : new NewsDao(activity).loadChannels().getChannels().get(1).getNews().getContents()) {
			// Only news 203 is stored without a time; every other stored news has one.
			assertEquals(stored.getId() == 203, stored.getTime() == null);
		}
		row(activity, 1, 2).performClick();
		// Opens that news and adds it as a favourite; its time stays null there too.
		NewsContentTest.popupButton((NewsContentActivity) app.host.settle(), R.id.newsContentPopupWinAddFaviate).performClick();
		assertNull(((NewsContent) new NewsDao(activity).loadFavorites().get(0)).getTime());
	}

	@Test
	public void aWorkerThatMeetsUnexpectedDataCountsDownWithAnError() throws Exception {
		ChannelListActivity activity = (ChannelListActivity) app.launch();
		// the news request of a channel without a code throws a NullPointerException
		ChannelList noCode = new ChannelList("<channels><channel><channel name=\"No code\"/></channel></channels>");
		CountDownLatch done = new CountDownLatch(1);
		ChannelLoadTask worker = new ChannelLoadTask(activity, done, 0, noCode);

		// run is called on the test thread, so the latch and the result are final when it returns.
		worker.run();
		// The latch reaches zero even though the worker failed, so code waiting on it is not
		// stuck.
		assertEquals(0, done.getCount());
		assertEquals(4, worker.getResult());
	}

	@Test
	public void aFailingServerShowsItsErrorAndTheListStays() {
		Activity activity = app.launch();
		// Without the bridal folder the server fails the reload.
		FileUtil.deleteRecursively(app.data("bridal"));

		shadowOf(activity).clickMenuItem(R.id.channelListReloadMenu);
		app.host.settle();

		assertEquals(activity.getString(R.string.network_access_error) + " :5", message());
		// The list loaded before stays with its two groups.
		assertEquals(2, adapter(activity).getGroupCount());
	}

	@Test
	public void theChannelPopupExpandsAndSelectsThePickedChannel() {
		Activity activity = app.launch();
		ExpandableListView list = activity.findViewById(R.id.channelList);
		// Collapsing venues first shows that picking it expands it again.
		list.collapseGroup(1);

		((Button) activity.findViewById(R.id.channellist_rightbtn)).performClick();
		// The popup is the latest one the application showed; its list has one row per shown
		// channel.
		ListView channels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.channelListPopupWinChannels);
		assertEquals(2, channels.getAdapter().getCount());
		TextView venues = channels.getAdapter().getView(1, null, channels)
				.findViewById(R.id.channelListPopupWinChannelItem);
		assertEquals("Venues", venues.getText());
		venues.performClick();

		assertTrue(list.isGroupExpanded(1));
		// getSelectedPosition returns a packed position, so the group is unpacked from it.
		assertEquals(1, ExpandableListView.getPackedPositionGroup(list.getSelectedPosition()));
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void theSettingsMenuOpensSettings() {
		Activity activity = app.launch();
		shadowOf(activity).clickMenuItem(R.id.settingsMenu);
		Activity settings = app.host.settle();

		assertTrue(settings instanceof SettingsActivity);
		assertEquals(settings.getString(R.string.weibo_bind),
				((Button) settings.findViewById(R.id.bind_button)).getText());
	}

	@Test
	public void backAsksToQuitAndConfirmingClosesEveryScreenAndOldCache() throws Exception {
		Activity activity = app.launch();
		File old = new File(AppStorage.getTempDir(activity), ".1");
		File fresh = new File(AppStorage.getTempDir(activity), ".2");
		assertTrue(old.mkdirs() && fresh.mkdirs());
		// Back-dates .1 by three days: 3 * 24 * 3600 * 1000 = 259200000 ms; .2 keeps the current
		// time.
		old.setLastModified(System.currentTimeMillis() - 3L * 24 * 3600 * 1000);

		back(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Quit BrideFen?", message());
		// The negative button keeps the app open, with the same activity in front and the dialog
		// closed.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(activity, app.host.settle());
		assertFalse(dialog.isShowing());

		back(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		// After confirming, settle returns null because no activity is left, and only the
		// back-dated folder is deleted.
		assertNull(app.host.settle());
		assertFalse(old.exists());
		assertTrue(fresh.exists());
	}

	public static void back(Activity activity) {
		// Both down and up are sent, as a real press does, because handlers that act on release
		// need the up event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	public static String message() {
		// Reads the latest alert dialog of the whole run, so it must be called after the dialog in
		// question has been shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static ExpandableListAdapter adapter(Activity activity) {
		return ((ExpandableListView) activity.findViewById(R.id.channelList)).getExpandableListAdapter();
	}

	static Channel channel(Activity activity, int group) {
		return (Channel) adapter(activity).getGroup(group);
	}

	/** The row the list shows for that news. */
	public static View row(Activity activity, int group, int child) {
		// Builds a new row from the adapter with no view to reuse, so it shows the adapter's
		// current state; isLastChild is always passed as false.
		return adapter(activity).getChildView(group, child, false, null,
				(ExpandableListView) activity.findViewById(R.id.channelList));
	}

	static String title(Activity activity, int group, int child) {
		return ((TextView) row(activity, group, child).findViewById(R.id.newsItemTitle)).getText().toString();
	}
}
