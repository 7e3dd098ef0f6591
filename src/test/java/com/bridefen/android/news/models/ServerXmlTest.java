/*
 * Feeds the model constructors hand-written XML and checks what each one reads: which elements
 * count by their depth, how attributes are decoded and converted, and that bad input becomes
 * NetworkException. A NewsContent is also sent through a Parcel, which needs Robolectric. One test
 * changes the static AppStorage.channelLevel and restores it in finally. Fields without getters
 * are read through the reflective field helper.
 */
package com.bridefen.android.news.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.exception.NetworkException;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The models parse the news server's XML. */
@RunWith(RobolectricTestRunner.class)
public class ServerXmlTest {

	/**
	 * Channels sit at two depths under the root, plus one inside a non-channel element; at
	 * channelLevel 1 only dresses and rings are taken, while deep and elsewhere are skipped.
	 */
	private static final String CHANNELS = "<channels>"
			+ "<channel code=\"bridal\" name=\"Bridal\">"
			+ "<channel code=\"dresses\" name=\"Dresses\" type=\"news\" parent=\"bridal\" fee=\"1.5\""
			+ " cover=\"c%2F1\" url=\"http%3A%2F%2Fh%2Fa+b\"><channel code=\"deep\"/></channel>"
			+ "<channel code=\"rings\" name=\"Rings\"/></channel>"
			+ "<other><channel code=\"elsewhere\"/></other></channels>";

	@Test
	public void channelListTakesTheChannelsAtTheDepthOfChannelLevel() throws Exception {
		ChannelList list = new ChannelList(CHANNELS);
		assertEquals(2, list.getCount());
		Channel dresses = list.getChannels().get(0);
		assertEquals("dresses", dresses.getCode());
		assertEquals("Dresses", dresses.getName());
		assertEquals("news", dresses.getType());
		assertEquals("bridal", dresses.getParent());
		assertEquals(1.5f, dresses.getFee(), 0f);
		assertEquals("c%2F1", dresses.getCover());
		// cover keeps its percent encoding, while url is decoded, with + becoming a space.
		assertEquals("http://h/a b", dresses.getUrl());
		assertEquals("rings", list.getChannels().get(1).getCode());

		// channelLevel is static and shared by every test, so finally puts it back to 1; at depth
		// 0 only the bridal element is taken.
		AppStorage.channelLevel = 0;
		try {
			list = new ChannelList(CHANNELS);
			assertEquals(1, list.getCount());
			assertEquals("bridal", list.getChannels().get(0).getCode());
		} finally {
			AppStorage.channelLevel = 1;
		}
	}

	@Test
	public void aBadValueOrBadXmlBecomesANetworkException() {
		// A fee that is not a number, an unclosed document and an empty string must each raise
		// NetworkException.
		String[] bad = { "<channels><channel><channel fee=\"free\"/></channel></channels>",
				"<channels><channel>", "" };
		for (String xml : bad) {
			try {
				new ChannelList(xml);
				fail(xml);
			} catch (NetworkException expected) {
			}
		}
	}

	@Test
	public void contentListReadsTheNewsAndTheirPicture() throws Exception {
		ContentList list = new ContentList("<newslist><channel code=\"dresses\">"
				+ "<news id=\"7\" name=\"Lace\" author=\"Ann\" description=\"d\""
				+ " time=\"2026-12-01 09:30:00\" channels=\"dresses\" url=\"article?id=7\">"
				+ "<picture url=\"picture?id=7\"/></news>"
				+ "<news id=\"8\" name=\"Silk\" time=\"yesterday\"/>"
				+ "<extra><picture url=\"stray\"/></extra></channel>"
				+ "<news id=\"9\"/></newslist>");
		// Only news directly inside channel count: the picture in extra and news 9 outside any
		// channel are not taken, which gives 2.
		assertEquals(2, list.getCount());
		NewsContent lace = list.getContents().get(0);
		assertEquals(7, lace.getId());
		assertEquals("Lace", lace.getName());
		assertEquals("Ann", lace.getAuthor());
		assertEquals("d", lace.getDescription());
		assertEquals("dresses", lace.getChannelCodes());
		assertEquals("article?id=7", lace.getUrl());
		assertEquals("picture?id=7", lace.getPicture());
		// The expected time is parsed with the same pattern in the default time zone, so the check
		// holds in any zone.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 09:30:00"),
				lace.getTime());
		// an unreadable time is replaced by the current one
		NewsContent silk = list.getContents().get(1);
		assertTrue(System.currentTimeMillis() - silk.getTime().getTime() < 60000);
		// Silk has no picture element, so its picture stays null.
		assertNull(silk.getPicture());
	}

	@Test
	public void aNewsPassesAParcelWithItsPictureAndWithoutATime() throws Exception {
		NewsContent lace = new ContentList("<newslist><channel code=\"dresses\"><news id=\"7\" name=\"Lace\">"
				+ "<picture url=\"picture?id=7\"/></news></channel></newslist>").getContents().get(0);
		Parcel parcel = Parcel.obtain();
		lace.writeToParcel(parcel, 0);
		// Rewinds so the creator reads from the start of what was written.
		parcel.setDataPosition(0);
		NewsContent passed = (NewsContent) NewsContent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		assertEquals(7, passed.getId());
		assertEquals("Lace", passed.getName());
		assertEquals("picture?id=7", passed.getPicture());
		// The copy has no time, so a time is not among what the parcel carries.
		assertNull(passed.getTime());
	}

	@Test
	public void contentList2ReadsContentsWithTheirPackages() throws Exception {
		ContentInfoList list = new ContentInfoList("<root><contents total=\"40\">"
				+ "<content id=\"3\" name=\"A\" date=\"20261201\"><package id=\"31\"/>"
				+ "<package id=\"32\"/></content>"
				+ "<content id=\"4\" date=\"soon\"/></contents></root>");
		// total comes from the contents attribute and is independent of how many content entries
		// were read.
		assertEquals(40, list.total);
		assertEquals(2, list.getCount());
		ContentInfo first = (ContentInfo) list.getContents().get(0);
		assertEquals(3, first.getId());
		assertEquals(2, first.getPackages().size());
		assertEquals(32, ((NewsItemInfo) first.getPackages().get(1)).getId());
		// date has no getter and is read with the yyyyMMdd pattern.
		assertEquals(new SimpleDateFormat("yyyyMMdd").parse("20261201"), field(first, "date"));
		ContentInfo second = (ContentInfo) list.getContents().get(1);
		// A content without package children leaves packages null, not empty.
		assertNull(second.getPackages());
		// An unreadable date still leaves date set.
		assertTrue(field(second, "date") != null);
	}

	@Test
	public void scoreReadsTheTopLevelScore() throws Exception {
		// Only the score directly under the root is read; the one inside x, id 6, is ignored.
		Score score = new Score("<root><score id=\"5\" value=\"4.5\" commentCount=\"2\""
				+ " scoreCount=\"9\"/><x><score id=\"6\"/></x></root>");
		assertEquals(5, field(score, "id"));
		// field returns boxed values, so 4.5f is compared as a Float through equals.
		assertEquals(4.5f, field(score, "value"));
		assertEquals(2, field(score, "commentCount"));
		assertEquals(9, field(score, "scoreCount"));
	}

	@Test
	public void userReadsItsTokenClientHostAndInformation() throws Exception {
		// The attribute Currency and the element Information begin with capitals, and the test
		// relies on that exact case.
		User user = new User("<result><user id=\"u1\" name=\"guest1\" status=\"1\""
				+ " email=\"a@b\" Currency=\"2.5\" token=\"t-1\"/>"
				+ "<client lastversion=\"1.1\" url=\"http://h/app\"/>"
				+ "<host name=\"news.example\" port=\"8089\"/>"
				+ "<Information content=\"Welcome\"/></result>");
		assertEquals("u1", user.getId());
		assertEquals("guest1", user.getName());
		assertEquals("t-1", user.getToken());
		assertEquals("1", user.status);
		assertEquals("a@b", user.email);
		assertEquals(2.5f, user.currency, 0f);
		assertEquals("1.1", field(user.clientVersion, "version"));
		assertEquals("http://h/app", field(user.clientVersion, "downloadUrl"));
		assertEquals("news.example", field(user.host, "address"));
		assertEquals(8089, field(user.host, "port"));
		assertEquals("Welcome", field(user.information, "text"));
	}

	private static Object field(Object object, String name) throws Exception {
		// getDeclaredField searches only the object's own class, not its superclasses;
		// setAccessible lets private fields be read.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
