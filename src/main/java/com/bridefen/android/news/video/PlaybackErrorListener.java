package com.bridefen.android.news.video;

import android.media.MediaPlayer;
import android.util.Log;

class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	PlaybackErrorListener(VideoView videoview) {
		videoView = videoview;
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		Log.d(videoView.tag, (new StringBuilder("Error: ")).append(i).append(",")
				.append(j).toString());
		if (videoView.mediaController != null)
			videoView.mediaController.hide();
		if ((videoView.errorListener == null || !videoView.errorListener.onError(
				videoView.mediaPlayer, i, j))
				&& videoView.getWindowToken() != null) {
			videoView.context.getResources();
		}
		return true;
	}
}
