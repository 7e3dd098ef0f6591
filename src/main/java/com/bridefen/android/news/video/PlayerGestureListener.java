package com.bridefen.android.news.video;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
	final PopupVideoPlayerActivity activity;

	PlayerGestureListener(PopupVideoPlayerActivity popupvideoplayeractivity) {
		super();
		activity = popupvideoplayeractivity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent motionevent) {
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
	public void onLongPress(MotionEvent motionevent) {
		if (activity.playing) {
			activity.videoView.start();
			activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
			activity.cancelHide();
			activity.scheduleHide();
		} else {
			activity.videoView.pause();
			activity.playButton.setImageResource(android.R.drawable.ic_media_play);
			activity.cancelHide();
			activity.showControls();
		}
		activity.playing = !activity.playing;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent motionevent) {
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
