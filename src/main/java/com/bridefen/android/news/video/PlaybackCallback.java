/*
 * Declares one no-argument callback, notifyChange, for signalling a change.
 */
package com.bridefen.android.news.video;

public interface PlaybackCallback {
	void notifyChange();
}
