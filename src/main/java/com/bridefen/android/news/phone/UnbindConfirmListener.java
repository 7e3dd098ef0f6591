/*
 * Confirm handler for the unbind dialog: it deletes the stored Sina credentials, closes the dialog
 * and refreshes the button, which then shows the unbound label.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class UnbindConfirmListener implements DialogInterface.OnClickListener
{

	final SettingsActivity settingsActivity;
	
	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param dialog
	 */
	UnbindConfirmListener(SettingsActivity settingsActivity, AlertDialog dialog)
	{
		this.settingsActivity = settingsActivity;
		this.dialog = dialog;
	}

	/**
	 * 重写OnClickListener 的OnClick方法
	 * 
	 */
	public void onClick(DialogInterface dialog, int which)
	{

		{

			SharedPreferences token = settingsActivity.getSharedPreferences("token_store_sina", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = token.edit();
			// clear removes every key in "token_store_sina", not only the token and secret; commit
			// applies the change before refreshBindButton reads the same preferences.
			editor.clear();
			editor.commit();
			this.dialog.cancel();
			this.settingsActivity.refreshBindButton();
		}

	}

}
