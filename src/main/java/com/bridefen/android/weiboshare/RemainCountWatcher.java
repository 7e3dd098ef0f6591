/*
 * Recomputes, after every edit, how many characters the activity still allows, and shows that
 * number in the static remainView through the given format string; only afterTextChanged does any
 * work.
 */
package com.bridefen.android.weiboshare;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 剩余字数监听
 * <br/>
 * Keeps the remaining count and its text up to date as the text changes.
 */
class RemainCountWatcher implements TextWatcher {

	final WeiboShareActivity activity;

	private final String format;

	RemainCountWatcher(WeiboShareActivity activity, String format) {
		this.activity = activity;
		this.format = format;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Not clamped: with a maxLength of 140 and 150 characters typed, remainingCount becomes
		// -10.
		activity.remainingCount = activity.maxLength - s.length();
		// The format receives the count as its only argument.
		WeiboShareActivity.remainView.setText(String.format(format, activity.remainingCount));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
