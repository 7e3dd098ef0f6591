package com.bridefen.android.weiboshare;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * 重新绑定确认
 * <br/>
 * Clears the saved token and binds again.
 */
class RebindConfirmListener implements DialogInterface.OnClickListener {

	final WeiboShareActivity activity;

	private final AlertDialog dialog;

	RebindConfirmListener(WeiboShareActivity weiboshareactivity, AlertDialog dialog) {
		activity = weiboshareactivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		String store = (WeiboShareActivity.platformId == 2) ? "token_store_sohu" : "token_store_sina";
		activity.getSharedPreferences(store, 0).edit().clear().commit();
		activity.loadSavedToken();
		dialog.cancel();
		new LoginClickListener(activity).onClick(null);
	}
}
