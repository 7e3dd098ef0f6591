/*
 * Reacts to MediaPlayer size changes by reading the size from the player into VideoView and
 * notifying its size callback. When both dimensions are nonzero, it then fixes the surface buffer
 * to that size.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;

class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	final VideoView view;

	VideoSizeChangedListener(VideoView view) {
		this.view = view;
	}

	public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
		this.view.videoWidth = player.getVideoWidth();
		this.view.videoHeight = player.getVideoHeight();
		if (this.view.sizeCallback != null) {
			this.view.sizeCallback.notifyChange();
		}
		if ((this.view.videoWidth != 0) && (this.view.videoHeight != 0))
			this.view.getHolder().setFixedSize(this.view.videoWidth,
					this.view.videoHeight);
	}
}
