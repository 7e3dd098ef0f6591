/*
 * Gives the rebind dialog its own back-key handling, which cancels the dialog given at
 * construction.
 */
package com.bridefen.android.weiboshare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Only the release of the back key closes the dialog and is consumed.
 */
class RebindKeyListener implements DialogInterface.OnKeyListener {

	final WeiboShareActivity activity;

	private final AlertDialog dialog;

	RebindKeyListener(WeiboShareActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Only the release is acted on, so one press cancels once; the press itself, and every
		// other key, returns false and is left to the dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			this.dialog.cancel();
			return true;
		}
		return false;
	}
}
