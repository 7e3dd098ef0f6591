package com.bridefen.android.news.video;

import android.os.MessageQueue;

class LayoutIdleHandler implements MessageQueue.IdleHandler {
    final PopupVideoPlayerActivity activity;

    LayoutIdleHandler(PopupVideoPlayerActivity popupvideoplayeractivity) {
        activity = popupvideoplayeractivity;
    }

    @Override
    public boolean queueIdle() {
        if (activity.controlPopup != null && activity.videoView.isShown()) {
	        activity.controlPopup.showAtLocation(activity.videoView, 80, 0, 0);
	        activity.controlPopup.update(0, 0, activity.screenWidth, activity.controlHeight);
        }
        if (activity.extraPopup != null && activity.videoView.isShown()) {
	        activity.extraPopup.showAtLocation(activity.videoView, 48, 0, 0);
	        activity.extraPopup.update(0, 25, activity.screenWidth, 60);
        }
        return false;
    }
}
