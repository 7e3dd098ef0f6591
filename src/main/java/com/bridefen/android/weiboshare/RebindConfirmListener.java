/*
 * Handles the rebind dialog's confirm button by emptying the token preferences of the current
 * platform, reloading the now empty token into the activity, closing the dialog and starting a new
 * login.
 */
package com.bridefen.android.weiboshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 重新绑定确认
 * <br/>
 * Clears the saved token and binds again.
 */
class RebindConfirmListener implements DialogInterface.OnClickListener {

	final WeiboShareActivity activity;

	private final AlertDialog dialog;

	RebindConfirmListener(WeiboShareActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// A platformId of 2 selects the sohu store; any other value falls back to the sina store.
		String store = (WeiboShareActivity.platformId == 2) ? "token_store_sohu" : "token_store_sina";
		// commit writes synchronously, so the store is already empty when loadSavedToken runs on
		// the next line.
		activity.getSharedPreferences(store, Context.MODE_PRIVATE).edit().clear().commit();
		activity.loadSavedToken();
		this.dialog.cancel();
		// Reuses the login button's listener directly and passes no view.
		new LoginClickListener(activity).onClick(null);
	}
}
