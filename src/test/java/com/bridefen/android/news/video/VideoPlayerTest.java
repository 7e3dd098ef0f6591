/*
 * These tests check the popup video player: that it takes its source from the intent, prepares it
 * once the view has a surface, and drives play, pause, seek and the time labels. A fixed 65-second
 * media info is set before playing, so the duration is known. The first test reaches the player
 * from an article link through the host. The second builds the player directly from an intent
 * naming a local file. Once prepared, the player keeps the main looper busy, so checks after
 * preparing go through step instead of settle.
 */
package com.bridefen.android.news.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.bridefen.android.RunningApp;
import com.bridefen.android.news.phone.ChannelListTest;
import com.bridefen.android.news.phone.NewsContentActivity;
import com.bridefen.android.news.phone.oushi.R;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

/** The player prepares the article's video, plays, pauses and seeks it, and closes at its end. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	@Rule
	public RunningApp app = new RunningApp();

	@Test
	public void playsTheLinkedVideoAndClosesWhenItEnds() {
		// Robolectric's media player stands in for the device's: each video runs 65 seconds
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(65000, 0));
		ChannelListTest.row(app.launch(), 0, 0).performClick();
		NewsContentActivity news = (NewsContentActivity) app.host.settle();
		WebView web = news.findViewById(R.id.newscontentWebview);
		// A video link in the article opens the player screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.example.com/shows/lace.mp4");
		PopupVideoPlayerActivity player = (PopupVideoPlayerActivity) app.host.settle();

		// the device gives the view its surface; the player then prepares the address
		FakeSurfaceHolder surface = shadowOf(player.videoView).getFakeSurfaceHolder();
		// Every callback registered on the holder is told the surface exists, as a device would
		// do, and that is what makes the player set its source.
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
		}
		assertEquals("http://www.example.com/shows/lace.mp4",
				shadowOf(player.videoView.mediaPlayer).getSourceUri().toString());
		step(() -> player.videoView.prepared);
		// 65000 ms shows as "00:01:05". The seek bar's maximum is the duration in milliseconds,
		// and playback starts once prepared.
		assertEquals("00:01:05", player.durationText.getText().toString());
		assertEquals(65000, player.seekBar.getMax());
		assertTrue(player.videoView.isPlaying());

		// The play button toggles between pause and play.
		player.playButton.performClick();
		assertFalse(player.videoView.isPlaying());
		player.playButton.performClick();
		assertTrue(player.videoView.isPlaying());

		SeekBar seekBar = player.seekBar;
		// A user-made change to 30000 ms seeks the player. Both the position and the played label
		// catch up only after looper turns.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30000, true);
		step(() -> player.videoView.getCurrentPosition() == 30000);
		step(() -> "00:00:30".contentEquals(player.playedText.getText()));

		// The end of the video finishes the player and brings the news screen back.
		shadowOf(player.videoView.mediaPlayer).invokeCompletionListener();
		assertEquals(news, app.host.settle());
	}

	@Test
	public void aVideoOfTheBookFolderPlaysFromThatFolder() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(65000, 0));
		Intent local = new Intent(RuntimeEnvironment.getApplication(), PopupVideoPlayerActivity.class)
				.putExtra("fileName", "lace.mp4").putExtra("bookPath", "/sdcard/book/").putExtra("locationType", "");
		PopupVideoPlayerActivity player = Robolectric.buildActivity(PopupVideoPlayerActivity.class, local).setup().get();

		FakeSurfaceHolder surface = shadowOf(player.videoView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
			callback.surfaceCreated(surface);
		}
		assertEquals("/sdcard/book/lace.mp4", shadowOf(player.videoView.mediaPlayer).getSourceUri().toString());
	}

	/**
	 * Once prepared, the player polls the position on every turn of the looper, which so never
	 * idles: run it task by task until the condition holds.
	 */
	private static void step(BooleanSupplier condition) {
		// At most 20 tasks are run. If the condition still fails after that, the assertion below
		// fails rather than looping forever.
		for (int i = 0; i < 20 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(condition.getAsBoolean());
	}
}
