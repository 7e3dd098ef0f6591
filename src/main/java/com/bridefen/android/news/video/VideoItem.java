/*
 * Holds the video URL of one playlist entry, read when the playlist advances.
 */
package com.bridefen.android.news.video;

/**
 * 描述视频条目的类.
 */
public class VideoItem {
	String url;
}
