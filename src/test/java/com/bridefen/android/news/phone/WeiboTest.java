package com.bridefen.android.news.phone;

import static com.bridefen.android.news.phone.ChannelListTest.message;
import static com.bridefen.android.news.phone.ChannelListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridefen.android.RunningApp;
import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.weiboshare.OauthWebView;
import com.bridefen.android.weiboshare.WeiboShareActivity;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weiboserver.WeiboServer;

/** Settings binds Sina Weibo, and an article is shared to it, through the Weibo stand-in. */
@RunWith(RobolectricTestRunner.class)
// the JDK's TLS, of the stand-in and of the run, fails while Conscrypt is the first security provider
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WeiboTest {

	private static final int WEIBO_PORT = 8090;

	@Rule
	public RunningApp app = new RunningApp();

	private WeiboServer weibo;

	private SSLSocketFactory trusted;

	@Before
	public void startWeibo() throws IOException {
		weibo = WeiboServer.start(WEIBO_PORT);
		System.setProperty("https.proxyHost", "localhost");
		System.setProperty("https.proxyPort", String.valueOf(WEIBO_PORT));
		trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
		HttpsURLConnection.setDefaultSSLSocketFactory(weibo.socketFactory());
	}

	@After
	public void stopWeibo() {
		HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
		System.clearProperty("https.proxyHost");
		System.clearProperty("https.proxyPort");
		weibo.stop();
	}

	@Test
	public void settingsBindsWithTheAccessTokenWeiboHandsOut() throws IOException {
		Activity settings = settings(app.launch());
		bindButton(settings).performClick();
		Activity oauth = app.host.settle();
		assertTrue(oauth instanceof OauthWebView);
		WebView page = oauth.findViewById(R.id.simple_webview);
		// The authorize page carries the request token as its oauth_token query parameter.
		Uri authorize = Uri.parse(shadowOf(page).getLastLoadedUrl());
		assertEquals("https://api.t.sina.com.cn/oauth/authorize", authorize.buildUpon().clearQuery().toString());
		String requestToken = authorize.getQueryParameter("oauth_token");
		assertNotNull(requestToken);

		app.host.browse(page);

		assertEquals(settings, app.host.settle());
		SharedPreferences saved = settings.getSharedPreferences("token_store_sina", 0);
		assertNotNull(saved.getString("oauth_token_secret", null));
		// The default is the request token, so a missing access token fails this check too.
		assertNotEquals(requestToken, saved.getString("oauth_token", requestToken));
		assertEquals(settings.getString(R.string.weibo_binded), bindButton(settings).getText());
	}

	@Test
	public void settingsUnbindsOnlyOnConfirm() throws IOException {
		Activity settings = settings(app.launch());
		bind(bindButton(settings));

		bindButton(settings).performClick();
		assertEquals(settings.getString(R.string.weibo_unbind_confirm), message());
		// The negative button and the back key both leave the binding in place. Only the positive
		// button clears the token.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		app.host.settle();
		bindButton(settings).performClick();
		back(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNotNull(token(settings));
		assertEquals(settings.getString(R.string.weibo_binded), bindButton(settings).getText());

		bindButton(settings).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(settings, app.host.settle());
		assertNull(token(settings));
		assertEquals(settings.getString(R.string.weibo_bind), bindButton(settings).getText());
	}

	@Test
	public void theShareScreenShowsTheArticlesTextAndCountsWhatIsLeft() {
		Activity list = app.launch();
		Activity share = share(list);
		assertTrue(share instanceof WeiboShareActivity);
		assertEquals("From BrideFen: Silk slips", text(share).getText().toString());
		// The default text "From BrideFen: Silk slips" is 25 characters, which leaves 140 − 25 =
		// 115. Appending " #silk" (6) leaves 109.
		assertEquals("115 characters left", remaining(share));
		assertEquals(share.getString(R.string.weibo_sina_share), ((TextView) share.findViewById(R.id.weibo_title)).getText());

		text(share).append(" #silk");
		assertEquals("109 characters left", remaining(share));

		back(share);
		// Back from the share screen returns to the news it was opened from.
		assertEquals(NewsContentActivity.class, app.host.settle().getClass());
	}

	@Test
	public void sharingWhileBoundPostsTheTextAndRefusesOnePast140Characters() throws IOException {
		Activity list = app.launch();
		bind(bindButton(settings(list)));
		back(app.host.front());
		Activity share = share(app.host.settle());
		assertEquals(share.getString(R.string.weibo_binded_weibo), bindLabel(share));

		text(share).setText("x".repeat(141));
		shareButton(share).performClick();
		// A 141-character text is refused before any request: the share screen stays and only the
		// too-long toast appears.
		assertEquals(share, app.host.settle());
		assertEquals(share.getString(R.string.weibo_input_too_more), ShadowToast.getTextOfLatestToast());

		// 140 characters are the most a status takes
		String longest = ("From BrideFen: Silk slips " + "#".repeat(140)).substring(0, 140);
		text(share).setText(longest);
		shareButton(share).performClick();
		assertEquals(NewsContentActivity.class, app.host.settle().getClass());
		assertEquals(share.getString(R.string.weibo_share_success), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(longest), weibo.statuses());
	}

	@Test
	public void weibosRefusalsShowTheirMessageAndARevokedTokenAsksToBindAgain() throws IOException {
		Activity share = share(app.launch());
		// Binding from the share button, then sharing, posts the default text once and returns to
		// the news. The share screen is then opened again with the default text.
		bind(shareButton(share));
		shareButton(share).performClick();
		share = shareFrom((NewsContentActivity) app.host.settle());

		shareButton(share).performClick();
		assertEquals(share, app.host.settle());
		assertEquals(share.getString(R.string.weibo_error_40025), ShadowToast.getTextOfLatestToast());
		text(share).setText("");
		shareButton(share).performClick();
		app.host.settle();
		assertEquals(share.getString(R.string.weibo_error_40012), ShadowToast.getTextOfLatestToast());

		// After revoking, a post gets 40072's message joined with the rebind tip. The negative
		// button and the back key both keep the revoked token.
		weibo.revoke();
		text(share).setText("Lace again");
		String revoked = token(share);
		shareButton(share).performClick();
		app.host.settle();
		assertEquals(share.getString(R.string.weibo_error_40072) + "," + share.getString(R.string.weibo_rebind_tip), message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(share, app.host.settle());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shareButton(share).performClick();
		app.host.settle();
		back(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(revoked, token(share));

		shareButton(share).performClick();
		app.host.settle();
		// Only the positive button clears the token and opens the authorize page. The new binding
		// returns to the share screen, which still holds "Lace again" for the next post.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Activity oauth = app.host.settle();
		assertNull(token(share));
		assertTrue(oauth instanceof OauthWebView);
		app.host.browse(oauth.findViewById(R.id.simple_webview));
		assertEquals(share, app.host.settle());
		assertNotEquals(revoked, token(share));
		shareButton(share).performClick();
		app.host.settle();
		assertEquals(List.of("From BrideFen: Silk slips", "Lace again"), weibo.statuses());
	}

	@Test
	public void sharingWhileNotBoundBindsFirstThenShares() throws IOException {
		Activity share = share(app.launch());
		assertEquals(share.getString(R.string.weibo_unbinded_weibo), bindLabel(share));
		assertEquals(share.getString(R.string.weibo_login_and_bind), shareButton(share).getText());

		// Binding from the share screen returns to that screen and does not post on its own.
		assertEquals(share, bind(shareButton(share)));
		assertEquals(share.getString(R.string.weibo_binded_weibo), bindLabel(share));
		assertTrue(weibo.statuses().isEmpty());

		shareButton(share).performClick();
		app.host.settle();
		assertEquals(List.of("From BrideFen: Silk slips"), weibo.statuses());
	}

	private Activity settings(Activity list) {
		shadowOf(list).clickMenuItem(R.id.settingsMenu);
		return app.host.settle();
	}

	/** Opens the second news of the first channel and its share screen. */
	private Activity share(Activity list) {
		row(list, 0, 1).performClick();
		return shareFrom((NewsContentActivity) app.host.settle());
	}

	/**
	 * The share screen is opened from the article popup's Sina button, which popupButton reopens
	 * each time.
	 */
	private Activity shareFrom(NewsContentActivity news) {
		NewsContentTest.popupButton(news, R.id.newsContentPopupWinShareSina).performClick();
		return app.host.settle();
	}

	/** Clicks a button that binds and signs in on Weibo's authorize page; returns the screen in front after. */
	private Activity bind(View button) throws IOException {
		button.performClick();
		Activity oauth = app.host.settle();
		assertTrue(oauth instanceof OauthWebView);
		app.host.browse(oauth.findViewById(R.id.simple_webview));
		return app.host.settle();
	}

	/**
	 * This gives null while unbound, and after the positive unbind or rebind confirmation.
	 */
	private static String token(Activity activity) {
		return activity.getSharedPreferences("token_store_sina", 0).getString("oauth_token", null);
	}

	/** The back key, on a screen or a dialog. */
	private static void back(Window.Callback screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static Button bindButton(Activity settings) {
		return settings.findViewById(R.id.bind_button);
	}

	private static Button shareButton(Activity share) {
		return share.findViewById(R.id.weibo_share);
	}

	private static EditText text(Activity share) {
		return share.findViewById(R.id.edit_text);
	}

	private static String remaining(Activity share) {
		return ((TextView) share.findViewById(R.id.text_remain)).getText().toString();
	}

	private static String bindLabel(Activity share) {
		return ((TextView) share.findViewById(R.id.Bind)).getText().toString();
	}
}
