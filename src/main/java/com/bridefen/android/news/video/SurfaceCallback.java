package com.bridefen.android.news.video;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback
{
    final VideoView videoView;

    SurfaceCallback(VideoView videoview)
    {
        videoView = videoview;
    }

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		videoView.surfaceWidth = j;
		videoView.surfaceHeight = k;
		if (videoView.mediaPlayer != null && videoView.prepared
				&& videoView.videoWidth == j && videoView.videoHeight == k) {
			if (videoView.seekWhenReady != 0) {
				videoView.mediaPlayer.seekTo(videoView.seekWhenReady);
				videoView.seekWhenReady = 0;
			}
			videoView.mediaPlayer.start();
			if (videoView.mediaController != null)
				videoView.mediaController.show();
		}
	}

    @Override
    public void surfaceCreated(SurfaceHolder surfaceholder)
    {
        videoView.holder = surfaceholder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder)
    {
        videoView.holder = null;
        if(videoView.mediaController != null)
            videoView.mediaController.hide();
        if(videoView.mediaPlayer != null)
        {
        	videoView.mediaPlayer.reset();
        	videoView.mediaPlayer.release();
        	videoView.mediaPlayer = null;
        }
    }
}
