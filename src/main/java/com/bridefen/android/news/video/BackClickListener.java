/*
 * Click listener for the player's back button that closes the PopupVideoPlayerActivity.
 */
package com.bridefen.android.news.video;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PopupVideoPlayerActivity activity;

	BackClickListener(PopupVideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
