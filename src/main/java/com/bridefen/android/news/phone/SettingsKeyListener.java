/*
 * Lets the back key close the unbind confirmation dialog: releasing back cancels the dialog and
 * consumes the event.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class SettingsKeyListener implements DialogInterface.OnKeyListener
{

	final SettingsActivity settingsActivity;

	private final AlertDialog dialog;

	SettingsKeyListener(SettingsActivity settingsActivity, AlertDialog dialog)
	{
		this.settingsActivity = settingsActivity;
		this.dialog = dialog;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Only ACTION_UP is handled, so the back key's down event and every other key return false
		// and keep the dialog's default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP))
		{
			this.dialog.cancel();
			return true;
		}
		return false;
	}

}
