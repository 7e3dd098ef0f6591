/*
 * Runs when the message queue goes idle and places the control popup along the bottom and the
 * extra popup along the top of the video view, both stretched to the screen width. Each popup is
 * placed only if it exists and the video view is on screen.
 */
package com.bridefen.android.news.video;

import android.os.MessageQueue;
import android.view.Gravity;

class LayoutIdleHandler implements MessageQueue.IdleHandler {
    final PopupVideoPlayerActivity activity;

    LayoutIdleHandler(PopupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        if (activity.controlPopup != null && activity.videoView.isShown()) {
	        activity.controlPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
	        activity.controlPopup.update(0, 0, activity.screenWidth, activity.controlHeight);
        }
        if (activity.extraPopup != null && activity.videoView.isShown()) {
	        activity.extraPopup.showAtLocation(activity.videoView, Gravity.TOP, 0, 0);
	        activity.extraPopup.update(0, 25, activity.screenWidth, 60);
        }
        // Returning false removes this handler from the queue after its single run.
        return false;
    }
}
