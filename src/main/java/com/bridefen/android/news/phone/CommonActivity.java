package com.bridefen.android.news.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.phone.oushi.R;

/**
 * Base activity that listens for the "ExitApp" broadcast from its first resume until it finishes
 * or is destroyed.
 */
public class CommonActivity extends Activity {

	private BroadcastReceiver exitReceiver = new FinishActivityReceiver(this);

	public void showDialog(String msg, String title) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// A null title falls back to the common dialog title.
		if (title == null) {
			alertDialog.setTitle(this.getString(R.string.alertdialog_common_title));
		} else {
			alertDialog.setTitle(title);
		}

		alertDialog.setMessage(msg);
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		alertDialog.setButton(this.getString(R.string.confirm), new DialogCancelClickListener(
						this, alertDialog));
		alertDialog.setOnKeyListener(new DialogCancelKeyListener(
						this, alertDialog));
		alertDialog.show();
	}

	public void showMessage(String msg) {
		this.showDialog(msg, null);
	}

	@Override
	public void finish() {
		// The receiver is registered only in onResume. Unregistering it when it is not registered
		// throws IllegalArgumentException, which is ignored here.
		try {
			this.unregisterReceiver(this.exitReceiver);
		} catch (Exception e) {

		}
		// The channel list clears expired cache files whenever it finishes.
		if (this instanceof ChannelListActivity) {
			(((ChannelListActivity) this)).clearExpiredCache();
		}
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppStorage.getInstance(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		this.registerReceiver(exitReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Releases the receiver of an activity destroyed without finish, as on rotation. finish may
		// have unregistered it already, which throws IllegalArgumentException, ignored here.
		try {
			this.unregisterReceiver(this.exitReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

}
