/*
 * Handles the player activity's UI messages on the thread that created it. Message 0 refreshes the
 * seek bar and the elapsed-time label from the current playback position. hide_message hides the
 * controls.
 */
package com.bridefen.android.news.video;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final PopupVideoPlayerActivity activity;

    ProgressHandler(PopupVideoPlayerActivity activity) {
    	super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0: {
            // Refresh the played position and keep polling
            int position = activity.videoView.getCurrentPosition();
            activity.seekBar.setProgress(position);
            // For example, a position of 65,000 ms is shown as 00:01:05.
            int totalSeconds = position / 1000;
            int totalMinutes = totalSeconds / 60;
            int hours = totalMinutes / 60;
            int minutes = totalMinutes % 60;
            int seconds = totalSeconds % 60;
            activity.playedText.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
            // Re-sends message 0 immediately with no delay, so once started the refresh repeats
            // without end.
            sendEmptyMessage(0);
            break;
        }
        case PopupVideoPlayerActivity.hide_message:
            activity.hideControls();
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
