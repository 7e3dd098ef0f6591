/*
 * Links the control seek bar to the video. Only user drags seek, and the progress value goes
 * straight to seekTo as a position in milliseconds. While the thumb is held the pending auto-hide
 * message is removed; on release it is posted again with the usual delay.
 */
package com.bridefen.android.news.video;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final PopupVideoPlayerActivity activity;

	ProgressSeekListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {
			this.activity.videoView.seekTo(progress);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		this.activity.handler.removeMessages(PopupVideoPlayerActivity.hide_message);
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		this.activity.handler.sendEmptyMessageDelayed(PopupVideoPlayerActivity.hide_message, this.activity.hideDelay);
	}
}
