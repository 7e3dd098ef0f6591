/*
 * Toggles playback of the player activity's video, swapping the button icon and flipping the
 * activity's paused flag.
 */
package com.bridefen.android.news.video;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final PopupVideoPlayerActivity activity;

	PlayPauseClickListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Any pending auto-hide is cancelled first and re-armed only when playback resumes, so the
		// controls stay up while paused.
		this.activity.cancelHide();
		if (this.activity.paused) {
			this.activity.videoView.start();
			this.activity.playButton
					.setImageResource(android.R.drawable.ic_media_pause);
			this.activity.scheduleHide();
		} else {
			this.activity.videoView.pause();
			this.activity.playButton
					.setImageResource(android.R.drawable.ic_media_play);
		}
		this.activity.paused = (!this.activity.paused);
	}
}
