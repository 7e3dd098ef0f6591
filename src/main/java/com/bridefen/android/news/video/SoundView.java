package com.bridefen.android.news.video;

/**
 * The volume view PopupVideoPlayerActivity declares; nothing shows it.
 */
class SoundView {
}
