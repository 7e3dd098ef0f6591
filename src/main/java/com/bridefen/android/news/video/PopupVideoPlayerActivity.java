/*
 * Full-screen video player: onCreate builds a bottom control popup and a top bar popup with a back
 * button, derives the file path from intent extras and hands it to a VideoView along with
 * prepared, completion and size listeners. Package-private fields such as paused, controlsShown,
 * fullScreen, the screen sizes and handler are shared with the listener classes in this package.
 * Controls auto-hide when hide_message reaches handler after hideDelay; scheduleHide arms it and
 * cancelHide clears it. onPause saves the position and onResume seeks back to it.
 */
package com.bridefen.android.news.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.news.phone.oushi.R;

import java.util.LinkedList;

public class PopupVideoPlayerActivity extends Activity {
	
	/**
	 * Indexed by the "CHOOSE" extra in onActivityResult and cleared in onDestroy.
	 */
	public LinkedList<VideoItem> playlist = new LinkedList<VideoItem>();
		
	
	VideoView videoView = null;
	SeekBar seekBar = null;
	TextView durationText = null;
	TextView playedText = null;	
	private GestureDetector gestureDetector = null;
	private AudioManager audioManager = null;
	
	private int maxVolume = 0;
	private int currentVolume = 0;
	ImageButton playButton = null;
	private View controlView = null;
	PopupWindow controlPopup = null;
	private SoundView soundView = null;
	private View extraView = null;
	PopupWindow extraPopup = null;
	
	int screenWidth = 0;
	private int screenHeight = 0;
	int controlHeight = 0;
	static final int hide_message = 1;
	final int hideDelay = 6868;// ms
	boolean controlsShown = true;
	/**
	 * Set by the play/pause button; onResume starts playback again only while it is false.
	 */
	boolean paused = false;
	boolean fullScreen = false;
	private boolean loaded = false;
	private boolean pendingSeek = false;
	private int savedPosition;
	ProgressBar progressBar;

	/**
	 * Playlist index of the chosen item, -1 until one is picked in onActivityResult.
	 */
	int selectedIndex;
	
	private void initScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		// Control height is a quarter of the screen height, capped at 80: a height of 480 gives
		// 120 and then 80, while 240 gives 60.
		controlHeight = screenHeight / 4;
		controlHeight = Math.min(controlHeight, 80);
	}

	final void applyVideoMode(int mode) {
		videoView.getLayoutParams();

		// Mode 0 stretches the view over the whole screen and sets the full-screen flag; mode 1
		// fits the video and clears the flag; other values change nothing.
		switch (mode) {
		case 0:
			Log.d("VideoPlayerActivity", "screenWidth: " + screenWidth + " screenHeight: " + screenHeight);
			videoView.setVideoSize(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 1:
			// fit the video into the screen below the status bar, keeping its aspect ratio
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int width = screenWidth;
			// The height leaves 25 pixels at the top, the same offset showControls uses for the
			// top bar outside full screen.
			int height = screenHeight - 25;
			if (videoWidth > 0 && videoHeight > 0) {
				// Cross-multiplying compares aspect ratios without division: on an 800x480 screen
				// the area is 800x455, so a 640x360 video gives 291200 > 288000 and height becomes
				// 800*360/640 = 450, while a 640x480 video shrinks width to 455*640/480 = 606.
				if (videoWidth * height > width * videoHeight) {
					height = width * videoHeight / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					width = height * videoWidth / videoHeight;
				}
			}
			videoView.setVideoSize(width, height);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	final void hideControls() {
		if (controlPopup.isShowing()) {
			// The popups are shrunk to zero size rather than dismissed, so showControls can bring
			// them back with update alone; nothing happens if the control popup is not showing.
			controlPopup.update(0, 0, 0, 0);
			extraPopup.update(0, 0, screenWidth, 0);
			controlsShown = false;
		}
	}

	final void scheduleHide() {
		// An earlier pending message is not cleared here; callers that want a single pending hide
		// call cancelHide first.
		handler.sendEmptyMessageDelayed(hide_message, hideDelay);
	}

	final void showControls() {
		controlPopup.update(0, 0, screenWidth, controlHeight);
		// The top bar sits at y 0 in full screen and 25 pixels lower otherwise.
		if (fullScreen)
			extraPopup.update(0, 0, screenWidth, 60);
		else
			extraPopup.update(0, 25, screenWidth, 60);
		controlsShown = true;
		
	}

	final void cancelHide() {
		handler.removeMessages(hide_message);
	}

	Handler handler = new ProgressHandler(this);
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 with RESULT_OK carries a playlist index in "CHOOSE", where -1 means none;
		// setVideoPath reopens the player with no pending start or seek.
		if(requestCode == 0 && resultCode == RESULT_OK){
			int index = data.getIntExtra("CHOOSE", -1);
			Log.d("RESULT","" + index);
			if(index != -1){
				videoView.setVideoPath(((VideoItem) playlist.get(index)).url);
	      	        selectedIndex = index;
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// Sizes are read again because a rotation swaps width and height; controls that are
		// showing are laid out again and their hide timer restarted.
		initScreenSize();
		if (controlsShown) {
			cancelHide();
			hideControls();
			showControls();
			scheduleHide();
		}
		super.onConfigurationChanged(newConfig);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.focusvideo);

		initScreenSize();
		Log.d("OnCreate", getIntent().toString());

		// The idle handler runs once the main thread's queue has no pending messages, not during
		// onCreate itself.
		Looper.myQueue().addIdleHandler(new LayoutIdleHandler(this));

		controlView = this.getLayoutInflater().inflate(R.layout.video_controler, null);
		// Built with only a view, the popup has zero size until an update call gives it one.
		controlPopup = new PopupWindow(controlView);
		
	
		durationText = (TextView) controlView.findViewById(R.id.duration);
		playedText = (TextView) controlView.findViewById(R.id.has_played);	
		
		extraView = this.getLayoutInflater().inflate(R.layout.video_extral, null);
		extraPopup = new PopupWindow(extraView);
		ImageButton backBtn = (ImageButton)extraView.findViewById(R.id.back);
		selectedIndex = -1;
		backBtn.setOnClickListener(new BackClickListener(this));
		
		playButton = (ImageButton) controlView.findViewById(R.id.button3);	

		
		
		
		String fileName = getIntent().getStringExtra("fileName");
		String bookPath = getIntent().getStringExtra("bookPath");
		String key =  getIntent().getStringExtra("key");
		String encryption = getIntent().getStringExtra("encryption");
		String locationType = getIntent().getStringExtra("locationType");
		String filePath = bookPath;		
		int bookType = 0;
		// bookType is 0 only when locationType is present but empty; then fileName is appended to
		// bookPath, otherwise fileName alone is the path.
		if (locationType != null && locationType.equalsIgnoreCase(""))
			bookType = 0;
		else
			bookType = 1;
		if (bookType == 0) 
			filePath += fileName;
		else
			filePath = fileName;

		if (!android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {		
			// finish only schedules the close; the rest of onCreate still runs.
			finish();
		}

		progressBar = (ProgressBar)findViewById(R.id.progress);
	
		videoView = (VideoView) findViewById(R.id.vv);
		fileName.startsWith("http");
		// Uri mode is set before setVideoPath so that openVideo passes the Uri to setDataSource
		// instead of opening the string as a file.
		videoView.setUseUri(true);
		playButton.setImageResource(android.R.drawable.ic_media_play);
		videoView.setVideoPath(filePath);
		videoView.setSizeCallback(new VideoSizeCallbackAdapter(this));
		playButton.setAlpha(187);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		playButton
				.setOnClickListener(new PlayPauseClickListener(this));
		seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);

		seekBar
				.setOnSeekBarChangeListener(new ProgressSeekListener(this));

		
		
		
		initScreenSize();
		gestureDetector = new GestureDetector(
				new PlayerGestureListener(this));
		videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
	}

	protected void onDestroy() {
		if (controlPopup.isShowing()) {
			controlPopup.dismiss();
			extraPopup.dismiss();
		}
		this.handler.removeMessages(0);
		this.handler.removeMessages(hide_message);
		playlist.clear();
		super.onDestroy();
	}

	protected void onPause() {
		// The position is saved before pausing so onResume can seek back to it; if the player is
		// not yet prepared, that seek is deferred until it is.
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();		
		// Only the icon changes here; paused keeps its value, so onResume decides whether to play
		// again.
		playButton.setImageResource(android.R.drawable.ic_media_play);		
		super.onPause();
	}

	protected void onResume() {
		videoView.seekTo(this.savedPosition);
		// A video the user paused stays paused, as the play/pause flag says.
		if (!paused)
			videoView.start();		
		// The pause icon and the hide timer are set only once the video height is known.
		if(!paused && videoView.getVideoHeight() != 0){
			playButton.setImageResource(android.R.drawable.ic_media_pause);		
			scheduleHide();
		}
		
		Log.d("REQUEST", "NEW AD !");
		super.onResume();

	}
	
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = gestureDetector.onTouchEvent(event);
		if (!result) {
			event.getAction();
			result = super.onTouchEvent(event);
		}
		return result;
	}
}
