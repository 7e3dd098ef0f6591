/*
 * When a video finishes, moves the activity's playlist index forward and plays that item's URL, or
 * finishes the activity after the last item.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PopupVideoPlayerActivity activity;

    PlaybackCompletionListener(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        int count = activity.playlist.size();
        // For example, with three items and index 2, the index becomes 3, which is not below 3, so
        // the activity closes.
        activity.selectedIndex++;
        // Play the next item of the playlist, or close when the last one has finished
        if (activity.selectedIndex < count)
            activity.videoView.setVideoPath(((VideoItem) activity.playlist.get(activity.selectedIndex)).url);
        else
            activity.finish();
    }
}
