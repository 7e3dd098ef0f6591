/*
 * On the share progress dialog, releasing the back key dismisses the dialog, finishes the share
 * activity and cancels the running task.
 */
package com.bridefen.android.weiboshare;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 退出键监听
 * <br/>
 */
class CancelKeyListener implements
		android.content.DialogInterface.OnKeyListener {
	
	final ShareTask task;

	CancelKeyListener(ShareTask task) {
		this.task = task;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		boolean keyResult = false;
		// Only ACTION_UP acts, so one press runs this once instead of on both down and up.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.dismiss();
			task.activity.finish();
			task.cancel(true);
			keyResult = true;
		}
		return keyResult;
	}
}
