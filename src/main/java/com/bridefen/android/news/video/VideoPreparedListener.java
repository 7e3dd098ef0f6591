/*
 * Runs when VideoView's asynchronous prepare finishes. It marks the view prepared, notifies the
 * outer prepared listener, enables the controller and records the video size. It then applies any
 * seek or start that was requested before the player was ready.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView view;

	VideoPreparedListener(VideoView view) {
		this.view = view;
	}

	public void onPrepared(MediaPlayer player) {
		this.view.prepared = true;
		if (this.view.preparedListener != null) {
			this.view.preparedListener.onPrepared(this.view.mediaPlayer);
		}
		if (this.view.mediaController != null) {
			this.view.mediaController.setEnabled(true);
		}

		this.view.videoWidth = player.getVideoWidth();
		this.view.videoHeight = player.getVideoHeight();

		// For a video with a size, the deferred seek and start run only if the surface already
		// matches that size; otherwise seekWhenReady and startWhenReady stay set.
		if ((this.view.videoWidth != 0) && (this.view.videoHeight != 0)) {
			this.view.getHolder().setFixedSize(this.view.videoWidth,
					this.view.videoHeight);
			if ((this.view.surfaceWidth == this.view.videoWidth)
					&& (this.view.surfaceHeight == this.view.videoHeight)) {
				if (this.view.seekWhenReady != 0) {
					this.view.mediaPlayer.seekTo(this.view.seekWhenReady);
					this.view.seekWhenReady = 0;
				}
				// A deferred start plays the video and shows the controller; when there is no
				// start, a paused video that has a position shows the controller with timeout 0,
				// which keeps it up until it is hidden.
				if (this.view.startWhenReady) {
					this.view.mediaPlayer.start();
					this.view.startWhenReady = false;
					if (this.view.mediaController != null)
						this.view.mediaController.show();
				} else if ((!this.view.isPlaying())
						&& (((this.view.seekWhenReady != 0) || (this.view
								.getCurrentPosition() > 0))
								&& (this.view.mediaController != null)))

					this.view.mediaController.show(0);
			}
		} else {
			// With a zero width or height, the deferred seek and start are applied at once.
			if (this.view.seekWhenReady != 0) {
				this.view.mediaPlayer.seekTo(this.view.seekWhenReady);
				this.view.seekWhenReady = 0;
			}
			if (this.view.startWhenReady) {
				this.view.mediaPlayer.start();
				this.view.startWhenReady = false;
			}
		}
	}
}
