package com.bridefen.android.news.video;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final PopupVideoPlayerActivity activity;

    PlaybackCompletionListener(PopupVideoPlayerActivity popupvideoplayeractivity) {
        activity = popupvideoplayeractivity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaplayer) {
        int i = activity.playlist.size();
        PopupVideoPlayerActivity popupvideoplayeractivity = activity;
        popupvideoplayeractivity.selectedIndex = popupvideoplayeractivity.selectedIndex + 1;
        // Play the next item of the playlist, or close when the last one has finished
        if (activity.selectedIndex < i)
            activity.videoView.setVideoPath(((VideoItem) activity.playlist.get(activity.selectedIndex)).url);
        else
            activity.finish();
    }
}
