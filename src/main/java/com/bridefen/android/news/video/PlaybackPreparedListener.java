package com.bridefen.android.news.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final PopupVideoPlayerActivity activity;

    PlaybackPreparedListener(PopupVideoPlayerActivity popupvideoplayeractivity) {
        activity = popupvideoplayeractivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        activity.applyVideoMode(1);
        activity.fullScreen = false;
        if (activity.controlsShown)
        	activity.showControls();
        activity.progressBar.setVisibility(View.INVISIBLE);
        int i = activity.videoView.getDuration();
        Log.d("onCompletion", (new StringBuilder(String.valueOf(i))).toString());
        activity.seekBar.setMax(i);
        int j = i / 1000;
        int k = j / 60;
        int l = k / 60;
        int i1 = k % 60;
        int j1 = j % 60;
        activity.durationText.setText(String.format("%02d:%02d:%02d", new Object[] {
        	Integer.valueOf(l), Integer.valueOf(i1), Integer.valueOf(j1)
        }));
        activity.controlPopup.showAtLocation(activity.videoView, 80, 0, 0);
        activity.controlPopup.update(activity.screenWidth, activity.controlHeight);
        activity.extraPopup.showAtLocation(activity.videoView, 48, 0, 0);
        activity.extraPopup.update(0, 25, activity.screenWidth, 60);
        activity.handler.sendEmptyMessageDelayed(1, 6868L);
        // A video the user paused, prepared again for a new surface, stays paused.
        if (!activity.playing) {
            activity.videoView.start();
            activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        }
        activity.scheduleHide();
        activity.handler.sendEmptyMessage(0);
    }
}
