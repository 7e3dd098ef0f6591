/*
 * Copies the media player's buffering percentage into the video view's bufferPercent field each
 * time the player reports buffering progress.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;

/**
 * 获取媒体当前缓冲的回调方法 <br/>
 * <br/>
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	BufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		videoView.bufferPercent = percent;
	}
}
