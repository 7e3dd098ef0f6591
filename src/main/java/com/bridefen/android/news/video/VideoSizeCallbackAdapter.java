/*
 * Size callback handed to VideoView that re-fits the player activity's video with mode 1 when
 * notified of a size change.
 */
package com.bridefen.android.news.video;

class VideoSizeCallbackAdapter implements PlaybackCallback {
	final PopupVideoPlayerActivity activity;

	VideoSizeCallbackAdapter(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void notifyChange() {
		this.activity.applyVideoMode(1);
	}
}
