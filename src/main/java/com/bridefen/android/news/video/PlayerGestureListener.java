/*
 * Maps touch gestures on the player to actions. A double tap switches between the two video modes,
 * a long press toggles pause and play, and a confirmed single tap shows or hides the controls. The
 * handlers keep no state of their own: they read and flip the activity's fullScreen, paused and
 * controlsShown flags.
 */
package com.bridefen.android.news.video;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PopupVideoPlayerActivity activity;

	PlayerGestureListener(PopupVideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// The mode is chosen from the current flag before the flag flips, so mode 1 always goes
		// with fullScreen false.
		if (activity.fullScreen)
			activity.applyVideoMode(1);
		else
			activity.applyVideoMode(0);
		activity.fullScreen = !activity.fullScreen;
		Log.d("VideoPlayerActivity", "onDoubleTap");
		if (activity.controlsShown)
			activity.showControls();
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if (activity.paused) {
			activity.videoView.start();
			activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
			activity.cancelHide();
			activity.scheduleHide();
		} else {
			activity.videoView.pause();
			activity.playButton.setImageResource(android.R.drawable.ic_media_play);
			activity.cancelHide();
			// While paused the controls stay up with no hide pending; resuming schedules the
			// auto-hide again.
			activity.showControls();
		}
		activity.paused = !activity.paused;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (activity.controlsShown) {
			activity.cancelHide();
			activity.hideControls();
		} else {
			activity.showControls();
			activity.scheduleHide();
		}
		return true;
	}
}
