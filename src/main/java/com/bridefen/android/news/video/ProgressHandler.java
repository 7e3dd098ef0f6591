package com.bridefen.android.news.video;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final PopupVideoPlayerActivity activity;

    ProgressHandler(PopupVideoPlayerActivity popupvideoplayeractivity) {
    	super();
        activity = popupvideoplayeractivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0: {
            // Refresh the played position and keep polling
            int i = activity.videoView.getCurrentPosition();
            activity.seekBar.setProgress(i);
            int j = i / 1000;
            int k = j / 60;
            int l = k / 60;
            int i1 = k % 60;
            int j1 = j % 60;
            activity.playedText.setText(String.format("%02d:%02d:%02d", new Object[] {
                Integer.valueOf(l), Integer.valueOf(i1), Integer.valueOf(j1)
            }));
            sendEmptyMessage(0);
            break;
        }
        case 1:
            activity.hideControls();
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
