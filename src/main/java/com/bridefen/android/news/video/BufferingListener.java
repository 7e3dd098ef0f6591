package com.bridefen.android.news.video;

import android.media.MediaPlayer;

/**
 * 获取媒体当前缓冲的回调方法 <br/>
 * <br/>
 */
class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	BufferingListener(VideoView videoview) {
		videoView = videoview;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
		videoView.bufferPercent = i;
	}
}
