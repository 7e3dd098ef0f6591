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

	CancelKeyListener(ShareTask t) {
		task = t;
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		boolean keyResult = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialogInterface.dismiss();
			task.activity.finish();
			task.cancel(true);
			keyResult = true;
		}
		return keyResult;
	}
}
