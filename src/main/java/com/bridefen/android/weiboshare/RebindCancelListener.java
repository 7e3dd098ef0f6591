/*
 * Closes the rebind dialog when its cancel button is pressed, always cancelling the dialog given
 * at construction rather than the one passed to onClick.
 */
package com.bridefen.android.weiboshare;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RebindCancelListener implements DialogInterface.OnClickListener {

	final WeiboShareActivity activity;

	private final AlertDialog dialog;

	RebindCancelListener(WeiboShareActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.cancel();
	}
}
