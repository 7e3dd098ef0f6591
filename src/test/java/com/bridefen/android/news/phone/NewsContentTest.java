/*
 * These tests open an article from the channel list and check how its screen behaves: which page
 * it shows, how the arrows step, how text size is chosen, how favourites are added and where links
 * go. Each test launches the app through the RunningApp rule, taps a row with ChannelListTest.row,
 * and reads the result through Robolectric shadows of the WebView, dialogs, popups and toasts.
 * After every click that starts or finishes a screen, app.host.settle() must run, because the host
 * only starts or closes activities inside settle. WeiboTest reuses popupButton, so it stays public
 * and static.
 */
package com.bridefen.android.news.phone;

import static com.bridefen.android.news.phone.ChannelListTest.back;
import static com.bridefen.android.news.phone.ChannelListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridefen.android.RunningApp;
import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.db.NewsDao;
import com.bridefen.android.news.file.FileUtil;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.news.video.PopupVideoPlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An article opens from its zip, and its screen steps, sizes, keeps and follows it. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentTest {

	@Rule
	public RunningApp app = new RunningApp();

	@Test
	public void aNewsOpensFromItsDownloadedZipThenFromTheCache() {
		Activity list = app.launch();
		NewsContentActivity news = open(list, 0, 1);

		// Group 0, child 1 is news 102, and the article is unpacked into a hidden folder named
		// after its id under the temp dir.
		File page = new File(AppStorage.getTempDir(news), ".102/index.html");
		assertTrue(page.isFile());
		assertEquals("file://" + page.getPath(), shownUrl(news));
		assertEquals("Dresses", title(news));

		back(news);
		assertEquals(list, app.host.settle());
		// The downloaded data of news 102 is deleted, yet the second open still shows the same
		// unpacked page, so the second load is served from that cache and not from the download.
		FileUtil.deleteRecursively(app.data("bridal/dresses/102"));
		news = open(list, 0, 1);
		assertEquals("file://" + page.getPath(), shownUrl(news));
	}

	@Test
	public void theArrowsStepThroughTheNewsAcrossChannels() {
		NewsContentActivity news = open(app.launch(), 1, 0);
		assertEquals(201, news.getNewsContent().getId());

		// Going back from the first news of the second channel (201) crosses into the last news of
		// the first channel (106), and the title switches to that channel's name.
		news.findViewById(R.id.newscontent_prev).performClick();
		app.host.settle();
		assertEquals(106, news.getNewsContent().getId());
		assertEquals("Dresses", title(news));
		assertTrue(shownUrl(news).endsWith("/.106/index.html"));

		news.findViewById(R.id.newscontent_prev).performClick();
		app.host.settle();
		assertEquals(105, news.getNewsContent().getId());

		// Stepping forward twice from 105 goes 105 → 106 → 201, so the arrows join the channels in
		// list order.
		news.findViewById(R.id.newscontent_next).performClick();
		app.host.settle();
		news.findViewById(R.id.newscontent_next).performClick();
		app.host.settle();
		assertEquals(201, news.getNewsContent().getId());
		assertEquals("Venues", title(news));
	}

	@Test
	public void theMenuAndTheSizePopupChangeTheTextSize() {
		NewsContentActivity news = open(app.launch(), 0, 1);
		WebView web = news.findViewById(R.id.newscontentWebview);

		shadowOf(news).clickMenuItem(R.id.newscontentTextSizeMenu);
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		// The menu's first item is the big size, and choosing it sets the WebView to LARGEST.
		assertEquals(news.getString(R.string.big), shadowOf(sizes).getItems()[0]);
		shadowOf(sizes).clickOnItem(0);
		app.host.settle();
		assertEquals(TextSize.LARGEST, web.getSettings().getTextSize());

		// A tap on the page opens the size popup. Its big button sets SMALLER, and the choice
		// closes the popup.
		web.performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.fontsize_big).performClick();
		assertEquals(TextSize.SMALLER, web.getSettings().getTextSize());
		assertFalse(popup.isShowing());
	}

	@Test
	public void theArticlePopupAddsItToTheFavouritesOnce() {
		NewsContentActivity news = open(app.launch(), 0, 1);

		popupButton(news, R.id.newsContentPopupWinAddFaviate).performClick();
		assertEquals(news.getString(R.string.have_faviate), ShadowToast.getTextOfLatestToast());
		// popupButton clicks the title's right button again, so the popup reopens before this
		// second add.
		popupButton(news, R.id.newsContentPopupWinAddFaviate).performClick();

		// The second add shows no toast and adds no row: the toast count stays at one and the
		// database holds news 102 once.
		assertEquals(1, ShadowToast.shownToastCount());
		List<?> favourites = new NewsDao(news).loadFavorites();
		assertEquals(1, favourites.size());
		assertEquals(102, ((NewsContent) favourites.get(0)).getId());
	}

	@Test
	public void theArticlesLinksOpenThePlayerTheWebPageAndMail() throws Exception {
		NewsContentActivity news = open(app.launch(), 0, 0);
		WebView web = news.findViewById(R.id.newscontentWebview);
		WebViewClient links = shadowOf(web).getWebViewClient();
		// News 101 (group 0, child 0) carries three links, read in page order: a video, a web page
		// and a mail address.
		List<String> hrefs = hrefs(new File(AppStorage.getTempDir(news), ".101/index.html"));
		assertEquals(3, hrefs.size());

		// Returning true means the WebView does not load the video itself. The player gets the
		// link unchanged as its fileName extra.
		assertTrue(links.shouldOverrideUrlLoading(web, hrefs.get(0)));
		Activity player = app.host.settle();
		assertTrue(player instanceof PopupVideoPlayerActivity);
		assertEquals(hrefs.get(0), player.getIntent().getStringExtra("fileName"));
		// The player is closed first because the host only picks up activities started by the
		// screen in front, and that must be the news screen again.
		player.finish();
		app.host.settle();

		links.shouldOverrideUrlLoading(web, hrefs.get(1));
		Activity page = app.host.settle();
		assertTrue(page instanceof SimpleWebViewActivity);
		assertEquals(hrefs.get(1), shadowOf((WebView) page.findViewById(R.id.simple_webview)).getLastLoadedUrl());
		page.findViewById(R.id.webview_back).performClick();
		assertEquals(news, app.host.settle());
		// Any https address, not only the article's own link, opens the in-app web page.
		links.shouldOverrideUrlLoading(web, "https://www.example.com/secure");
		page = app.host.settle();
		assertTrue(page instanceof SimpleWebViewActivity);
		page.findViewById(R.id.webview_back).performClick();
		assertEquals(news, app.host.settle());

		links.shouldOverrideUrlLoading(web, hrefs.get(2));
		assertEquals(news, app.host.settle());
		// A mailto intent names no activity of the app, so the host keeps it in outside and the
		// news screen stays in front.
		Intent mail = app.host.outside.get(0);
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals(Uri.parse("mailto:editor@example.com"), mail.getData());
	}

	@Test
	public void theWebPageLoaderPlaysOnlyVideoAndWebLinks() {
		NewsContentActivity news = open(app.launch(), 0, 1);
		WebView web = news.findViewById(R.id.newscontentWebview);
		WebViewClient links = shadowOf(web).getWebViewClient();

		// a page that starts loading is sent on: a .3gp to the player, a phone number nowhere
		links.onPageStarted(web, "http://www.example.com/clip.3gp", null);
		Activity player = app.host.settle();
		assertTrue(player instanceof PopupVideoPlayerActivity);
		player.finish();
		app.host.settle();
		links.onPageStarted(web, "https://www.example.com/", null);
		assertTrue(app.host.settle() instanceof SimpleWebViewActivity);
		// The web page has to close before the next call, or the news screen's later starts would
		// not be picked up.
		app.host.front().finish();
		app.host.settle();
		// Neither a tel: nor a file: address starts anything, and outside stays empty, so nothing
		// is handed to another app either.
		links.onPageStarted(web, "tel:123", null);
		links.onPageStarted(web, "file:///local.html", null);
		assertEquals(news, app.host.settle());
		assertTrue(app.host.outside.isEmpty());
	}

	@Test
	public void theMoreButtonOpensTheWebPageWhoseLoadingEndsAndWhoseErrorClosesIt() {
		NewsContentActivity news = open(app.launch(), 0, 1);

		popupButton(news, R.id.newsContentPopupWinMoreExciting).performClick();
		Activity page = app.host.settle();
		assertTrue(page instanceof SimpleWebViewActivity);
		WebView web = page.findViewById(R.id.simple_webview);
		// The More button loads the address held in R.string.web into the simple web page.
		assertEquals(news.getString(R.string.web), shadowOf(web).getLastLoadedUrl());
		// a redirect starts a second page before the first finishes
		shadowOf(web).getWebViewClient().onPageStarted(web, news.getString(R.string.web), null);
		shadowOf(web).getWebViewClient().onPageStarted(web, news.getString(R.string.web) + "moved", null);
		shadowOf(web).getWebViewClient().onPageFinished(web, news.getString(R.string.web) + "moved");
		// None of the loading dialogs that the two starts may have opened is still showing after
		// the single finish.
		for (Dialog loading : ShadowDialog.getShownDialogs()) {
			assertFalse(loading.isShowing());
		}

		// A load error shows the loading_error toast and an alert carrying the error's
		// description. The alert's positive button closes the web page and brings the news screen
		// back.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP,
				"host not found", news.getString(R.string.web));
		assertEquals(page.getString(R.string.loading_error), ShadowToast.getTextOfLatestToast());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("host not found", shadowOf(error).getMessage());
		error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(news, app.host.settle());
	}

	/** Taps a news of the channel list and lets it load. */
	private NewsContentActivity open(Activity list, int group, int child) {
		row(list, group, child).performClick();
		return (NewsContentActivity) app.host.settle();
	}

	/**
	 * This is the last address loadUrl gave the article's WebView, as Robolectric's shadow records
	 * it.
	 */
	public static String shownUrl(NewsContentActivity news) {
		return shadowOf((WebView) news.findViewById(R.id.newscontentWebview)).getLastLoadedUrl();
	}

	static String title(NewsContentActivity news) {
		return ((TextView) news.findViewById(R.id.newscontenttitle_title)).getText().toString();
	}

	/** Opens the article popup with the title's right button; returns one of its buttons. */
	public static View popupButton(NewsContentActivity news, int id) {
		news.findViewById(R.id.newscontenttitle_rightbtn).performClick();
		return news.popupWindow.getContentView().findViewById(id);
	}

	/**
	 * Only double-quoted href values are captured, and the page is read as UTF-8.
	 */
	private static List<String> hrefs(File page) throws Exception {
		Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(page.toPath()), "UTF-8"));
		List<String> hrefs = new ArrayList<>();
		while (m.find()) {
			hrefs.add(m.group(1));
		}
		return hrefs;
	}
}
