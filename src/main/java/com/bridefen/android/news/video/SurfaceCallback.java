/*
 * Ties the video view's media player to the lifecycle of its drawing surface. Creating the surface
 * stores the holder and opens the video, and a size change may resume playback. Destroying the
 * surface drops the holder and releases the player.
 */
package com.bridefen.android.news.video;

import android.view.SurfaceHolder;

class SurfaceCallback implements SurfaceHolder.Callback
{
    final VideoView videoView;

    SurfaceCallback(VideoView videoView)
    {
        this.videoView = videoView;
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		// Playback resumes only when the player is prepared and the surface matches the video's
		// size.
		if (videoView.mediaPlayer != null && videoView.prepared
				&& videoView.videoWidth == width && videoView.videoHeight == height) {
			// A pending seek is applied once and then cleared, so a later size change does not
			// seek again.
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
    public void surfaceCreated(SurfaceHolder holder)
    {
        videoView.holder = holder;
        videoView.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        videoView.holder = null;
        if(videoView.mediaController != null)
            videoView.mediaController.hide();
        if(videoView.mediaPlayer != null)
        {
        	// The player is released and set to null, so the next surfaceCreated has to open the
        	// video again.
        	videoView.mediaPlayer.reset();
        	videoView.mediaPlayer.release();
        	videoView.mediaPlayer = null;
        }
    }
}
