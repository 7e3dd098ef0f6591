/*
 * Once the video is prepared, sets up the player screen. It restores the non-full-screen video
 * mode, hides the loading progress bar, and sizes the seek bar and duration label to the clip. It
 * then shows both popups and starts playback unless the user paused. Finally it schedules the
 * controls to auto-hide and posts message 0, the value ProgressHandler treats as a position
 * refresh.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    final PopupVideoPlayerActivity activity;

    PlaybackPreparedListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Mode 1 pairs with fullScreen false, matching the double-tap handler, which also applies
        // mode 1 when leaving full screen.
        activity.applyVideoMode(1);
        activity.fullScreen = false;
        if (activity.controlsShown)
        	activity.showControls();
        activity.progressBar.setVisibility(View.INVISIBLE);
        int duration = activity.videoView.getDuration();
        Log.d("onCompletion", String.valueOf(duration));
        // The seek bar works in milliseconds, the same unit as the positions later set as its
        // progress.
        activity.seekBar.setMax(duration);
        // Converts milliseconds to hours, minutes and seconds: 3,725,000 ms gives 3725 s and 62
        // min, shown as 01:02:05.
        int totalSeconds = duration / 1000;
        int totalMinutes = totalSeconds / 60;
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        int seconds = totalSeconds % 60;
        activity.durationText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        activity.controlPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
        activity.controlPopup.update(activity.screenWidth, activity.controlHeight);
        activity.extraPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
        activity.extraPopup.update(0, 25, activity.screenWidth, 60);
        activity.handler.sendEmptyMessageDelayed(PopupVideoPlayerActivity.hide_message, activity.hideDelay);
        // A video the user paused, prepared again for a new surface, stays paused.
        if (!activity.paused) {
            activity.videoView.start();
            activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
        }
        activity.scheduleHide();
        activity.handler.sendEmptyMessage(0);
    }
}
