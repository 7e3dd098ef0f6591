/*
 * Completion handler installed on each MediaPlayer by VideoView: it hides the media controller if
 * there is one, then forwards the event, with the view's player, to the listener set through
 * setOnCompletionListener.
 */
package com.bridefen.android.news.video;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView view;

	VideoCompletionListener(VideoView view) {
		this.view = view;
	}

	public void onCompletion(MediaPlayer player) {
		if (this.view.mediaController != null) {
			this.view.mediaController.hide();
		}
		if (this.view.completionListener != null)
			this.view.completionListener.onCompletion(this.view.mediaPlayer);
	} 
}
