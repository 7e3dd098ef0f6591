/*
 * SurfaceView that owns a MediaPlayer and acts as its MediaPlayerControl. setVideoPath and
 * setVideoURI store the Uri and call openVideo, which does nothing until both the Uri and the
 * surface holder are set; it then replaces any previous player and prepares asynchronously. The
 * listener classes in this package read and write its package-private fields. Calls made before
 * prepare finishes are recorded in seekWhenReady and startWhenReady and applied by
 * VideoPreparedListener, and the getters return defaults until prepared is true.
 */
package com.bridefen.android.news.video;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VideoView extends SurfaceView implements
		MediaController.MediaPlayerControl {
	Context context;
	private Uri uri;
	
	String tag = "VideoView";
	
	SurfaceHolder holder = null;
	MediaPlayer mediaPlayer = null;
	/**
	 * When true the Uri goes to setDataSource with the context; when false its text is opened as a
	 * file path.
	 */
	private boolean useUri = false;
	MediaController mediaController;
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	int bufferPercent;
	/**
	 * -1 means unknown; getDuration caches the first positive value it reads.
	 */
	private int duration;
	/**
	 * Video size in pixels, 0 until the player reports it; onMeasure and the activity's fitting
	 * read it.
	 */
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	MediaPlayer.OnErrorListener errorListener;
	/**
	 * Position in milliseconds to seek to once prepared; 0 means no pending seek.
	 */
	int seekWhenReady;
	boolean startWhenReady;
	
	PlaybackCallback sizeCallback;

	boolean prepared;

	/**
	 * These handler objects are made once per view and attached to each new MediaPlayer in
	 * openVideo.
	 */
	MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoSizeChangedListener(this);
	
	MediaPlayer.OnPreparedListener preparedHandler = new VideoPreparedListener(this);
	
	private MediaPlayer.OnCompletionListener completionHandler = new VideoCompletionListener(this);
	
	private MediaPlayer.OnErrorListener errorHandler = new PlaybackErrorListener(this);
	
	private MediaPlayer.OnBufferingUpdateListener bufferingHandler = new BufferingListener(this);
	
	SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);

	public VideoView(Context context) {		
		super(context);
		this.context = context;
		initView();
	}

	public VideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
		initView();
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView() {
		videoWidth = 0;
		videoHeight = 0;
		getHolder().addCallback(this.surfaceCallback);
		// Push buffers let the MediaPlayer draw into this surface on older platforms; focus lets
		// key events reach onKeyDown.
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	final void openVideo() {
		if ((this.uri == null) || (this.holder == null)) {
			return;
		}

		// ask the music player to pause before playback starts
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		this.context.sendBroadcast(intent);
		// An earlier player is reset and released before a new one is built, so only one is open
		// at a time.
		if (this.mediaPlayer != null) {
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}
		try {
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setOnPreparedListener(this.preparedHandler);
			this.mediaPlayer
					.setOnVideoSizeChangedListener(this.sizeChangedListener);
			// prepared and duration are reset so that the getters report not ready until
			// onPrepared runs.
			this.prepared = false;
			Log.v(this.tag, "reset duration to -1 in openVideo");
			this.duration = -1;
			this.mediaPlayer.setOnCompletionListener(this.completionHandler);
			this.mediaPlayer.setOnErrorListener(this.errorHandler);
			this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingHandler);
			this.bufferPercent = 0;
			if (this.useUri)
				this.mediaPlayer.setDataSource(this.context, this.uri);
			else
				try (FileInputStream in = new FileInputStream(new File(uri.toString()))) {
					// The descriptor may be closed once setDataSource returns, which the try block
					// does.
					this.mediaPlayer.setDataSource(in.getFD());
				}
			this.mediaPlayer.setDisplay(this.holder);			
			this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			this.mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; VideoPreparedListener finishes the setup when the
			// player is ready.
			this.mediaPlayer.prepareAsync();
			attachController();
		
		} catch (IOException e) {
			// On failure the error is only logged; the new player stays unprepared, so the getters
			// keep returning their defaults.
			Log.w(this.tag, "Unable to open content: " + this.uri, e);
		} catch (IllegalArgumentException e) {
			Log.w(this.tag, "Unable to open content: " + this.uri, e);
		}
		
		
	}

	private void attachController() {
		if ((this.mediaPlayer == null) || (this.mediaController == null)) {
			return;
		}
		this.mediaController.setMediaPlayer(this);
		View anchorView = this;
		// The controller anchors to the parent when that is a view, otherwise to this view, and is
		// enabled only once prepared.
		if ((getParent() instanceof View)) {
			anchorView = (View) getParent();
		}
		this.mediaController.setAnchorView(anchorView);
		this.mediaController.setEnabled(this.prepared);
	}

	private void toggleController() {
		if (this.mediaController.isShowing())
			this.mediaController.hide();
		else
			this.mediaController.show();
	}

	/**
	 * Pause and both seek directions are reported as unavailable to the media controller.
	 */
	public boolean canPause() {
		return false;
	}

	public boolean canSeekBackward() {
		return false;
	}

	public boolean canSeekForward() {
		return  false;
	}

	public int getBufferPercentage() {
		if (this.mediaPlayer != null) {
			return this.bufferPercent;
		}
		return 0;
	}

	public int getCurrentPosition() {
		if ((this.mediaPlayer == null) || (!this.prepared)) {
			return 0;
		}

		return this.mediaPlayer.getCurrentPosition();
	}

	public int getDuration() {
		if ((this.mediaPlayer == null) || (!this.prepared)) {
			this.duration = -1;
			return this.duration;
		}
		// Once a positive duration has been read, it is returned without asking the player again;
		// a value of 0 or less is read again on the next call.
		if (this.duration > 0) {
			return this.duration;
		}
		this.duration = this.mediaPlayer.getDuration();
		return this.duration;
	}

	public int getAudioSessionId() {
		return (this.mediaPlayer == null) ? 0 : this.mediaPlayer.getAudioSessionId();
	}

	public int getVideoHeight() {
		return this.videoHeight;
	}

	public int getVideoWidth() {
		return this.videoWidth;
	}

	public boolean isPlaying() {
		if ((this.mediaPlayer == null) || (!this.prepared)) {
			return false;
		}
		return this.mediaPlayer.isPlaying();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys are not handled here and go straight to the default
		// handling.
		boolean handled = ((this.prepared) && (keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP)
				&& (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL) && (keyCode != KeyEvent.KEYCODE_ENDCALL));
		if ((handled) && (this.mediaPlayer != null) && (this.mediaController != null)) {
			// Headset hook and play/pause toggle playback and consume the key; stop pauses a
			// playing video; any other handled key toggles the controller and still goes on to
			// super.
			if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
				if (this.mediaPlayer.isPlaying()) {
					pause();
					this.mediaController.show();
				} else {
					start();
					this.mediaController.hide();
				}
				return true;
			}
			if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && (this.mediaPlayer.isPlaying())) {
				pause();
				this.mediaController.show();
			} else {
				toggleController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the video size only for an unspecified spec; for exact and
		// at-most specs the given size wins.
		setMeasuredDimension(getDefaultSize(this.videoWidth, widthMeasureSpec),
				getDefaultSize(this.videoHeight, heightMeasureSpec));
	}

	public boolean onTouchEvent(MotionEvent event) {
		if ((this.prepared) && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			toggleController();
		}
		// Returning false leaves the touch unconsumed, so it still reaches the activity's own
		// touch handling.
		return false;
	}

	public boolean onTrackballEvent(MotionEvent event) {
		if ((this.prepared) && (this.mediaPlayer != null)
				&& (this.mediaController != null)) {
			toggleController();
		}
		return false;
	}

	public void pause() {
		if ((this.mediaPlayer != null) && (this.prepared)
				&& (this.mediaPlayer.isPlaying())) {
			this.mediaPlayer.pause();
		}
		// Clearing startWhenReady keeps a pending start from running when prepare completes.
		this.startWhenReady = false;
	}

	public void seekTo(int position) {
		// Before prepare the position is stored, and VideoPreparedListener seeks there later.
		if ((this.mediaPlayer != null) && (this.prepared))
			this.mediaPlayer.seekTo(position);
		else
			this.seekWhenReady = position;
	}

	public void setOnCompletionListener(
			MediaPlayer.OnCompletionListener listener) {
		this.completionListener = listener;
	}

	public void setOnPreparedListener(
			MediaPlayer.OnPreparedListener listener) {
		this.preparedListener = listener;
	}

	public void setVideoSize(int width, int height) {
		// This needs existing layout params, so the view must already be in a layout.
		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		setLayoutParams(layoutParams);
	}

	public void setVideoURI(Uri uri) {
		this.uri = uri;
		// A deferred start or seek left from the previous video is dropped before the new one
		// opens.
		this.startWhenReady = false;
		this.seekWhenReady = 0;
		openVideo();
		requestLayout();
		invalidate();
	}

	
	public void setSizeCallback(PlaybackCallback callback) {
		this.sizeCallback = callback;
	}

	public void setVideoPath(String path) {
		setVideoURI(Uri.parse(path));
	}

	public void setUseUri(boolean useUri) {
		this.useUri = useUri;
	}

	public void start() {
		if ((this.mediaPlayer != null) && (this.prepared)) {
			this.mediaPlayer.start();
			this.startWhenReady = false;
		} else {
			// The start is deferred until VideoPreparedListener finds the player ready.
			this.startWhenReady = true;
		}
	}
  
}
