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

	RebindKeyListener(WeiboShareActivity weiboshareactivity, AlertDialog dialog) {
		activity = weiboshareactivity;
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.cancel();
			return true;
		}
		return false;
	}
}
