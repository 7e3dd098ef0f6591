/*
 * These tests check the start-up path: signing in to the news server and then showing the channel
 * list. The first launch registers a new user and saves it with a token through AppStorage. A
 * later launch in the same test reuses that saved user, so the order of launches matters. The
 * second test seeds a refused token before launching.
 */
package com.bridefen.android.news.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.bridefen.android.RunningApp;
import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.models.User;
import com.bridefen.android.news.phone.oushi.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start signs in to the news server, then goes on to the channel list. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Rule
	public RunningApp app = new RunningApp();

	@Test
	public void firstStartPreregistersAndALaterStartAutoLogsIn() {
		Activity first = app.launch();
		assertTrue(first instanceof ChannelListActivity);
		// The first start leaves a saved user that already has a token from the server.
		User user = AppStorage.getInstance().loadUser(RuntimeEnvironment.getApplication());
		assertNotNull(user.getToken());
		first.finish();
		app.host.settle();

		// the server takes the saved token: the later start shows the channels as the same user
		Activity later = app.launch();
		assertTrue(later instanceof ChannelListActivity);
		// The same id after the second launch means the saved token was accepted and no new user
		// was registered.
		assertEquals(user.getId(), AppStorage.getInstance().loadUser(later).getId());
		// The news data the server hands out has two channels, so the list shows two groups.
		assertEquals(2, ((ExpandableListView) later.findViewById(R.id.channelList))
				.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void aTokenTheServerRefusesStillGoesOnToTheChannelList() {
		// This user is saved before launch so that start-up sends a token the server does not
		// know.
		User stale = new User();
		stale.setId("9");
		stale.setToken("forgotten");
		AppStorage.getInstance().saveUser(RuntimeEnvironment.getApplication(), stale);

		Activity activity = app.launch();

		assertTrue(activity instanceof ChannelListActivity);
		// The refusal still reaches the channel list, with an alert whose text is
		// network_access_error followed by " :5".
		assertEquals(activity.getString(R.string.network_access_error) + " :5",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
