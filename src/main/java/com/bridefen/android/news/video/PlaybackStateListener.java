/*
 * Callback with one method that receives a playback state as an int.
 */
package com.bridefen.android.news.video;

public abstract interface PlaybackStateListener {
	public abstract void onStateChanged(int state);
}
