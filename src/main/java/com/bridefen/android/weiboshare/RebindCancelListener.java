package com.bridefen.android.weiboshare;

import android.app.AlertDialog;
import android.content.DialogInterface;

class RebindCancelListener implements DialogInterface.OnClickListener {

	final WeiboShareActivity activity;

	private final AlertDialog dialog;

	RebindCancelListener(WeiboShareActivity weiboshareactivity, AlertDialog dialog) {
		activity = weiboshareactivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.cancel();
	}
}
