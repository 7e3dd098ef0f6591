/*
 * Handles media player errors by logging the two codes, hiding any media controller and offering
 * the error to an optional outside listener.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	PlaybackErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.d(videoView.tag, "Error: " + what + "," + extra);
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		if ((videoView.errorListener == null || !videoView.errorListener.onError(
				videoView.mediaPlayer, what, extra))
				&& videoView.getWindowToken() != null) {
			videoView.context.getResources();
		}
		// Returning true marks the error as handled, so the player does not go on to call its
		// completion listener.
		return true;
	}
}
