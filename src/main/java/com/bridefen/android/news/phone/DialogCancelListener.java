/*
 * Cancel-button handler for the unbind dialog built in SettingsActivity.showConfirmDialog; it
 * closes the dialog and leaves the stored tokens as they are.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{

	final SettingsActivity settingsActivity;
	
	private final AlertDialog dialog;

	/**
	 * 构造器
	 * 
	 * @param dialog
	 */
	DialogCancelListener(SettingsActivity settingsActivity, AlertDialog dialog)
	{
		this.settingsActivity = settingsActivity;
		this.dialog = dialog;
	}
	
	/**
	 * 重写OnClickListener方法
	 * 
	 */
	public void onClick(DialogInterface dialog, int which)
	{
		// Cancels the dialog given at construction, not the callback argument.
		this.dialog.cancel();
	}

}
