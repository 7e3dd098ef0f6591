/*
 * Settings screen with one bind button, labelled bound or unbound according to whether both the
 * Sina token and its secret are stored in "token_store_sina". A click goes to BindClickListener,
 * which either starts authorization or calls showConfirmDialog. That dialog wires
 * UnbindConfirmListener, DialogCancelListener and SettingsKeyListener to the same AlertDialog.
 * refreshBindButton rereads the preferences after an unbind and after an activity result of
 * RESULT_OK.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.bridefen.android.news.phone.oushi.R;

public class SettingsActivity extends CommonActivity
{

	/**
	 * Uses the same token-and-secret test as onCreate and BindClickListener; called by
	 * UnbindConfirmListener and onActivityResult.
	 */
	public void refreshBindButton()
	{
		SharedPreferences sina = SettingsActivity.this.getSharedPreferences("token_store_sina", Context.MODE_PRIVATE);
		String sinaOauthToken = sina.getString("oauth_token", null);
		String sinaOauthTokenSecret = sina.getString("oauth_token_secret", null);
		Button button = (Button) findViewById(R.id.bind_button);
		if (sinaOauthToken != null && sinaOauthTokenSecret != null)
		{
			button.setText(this.getString(R.string.weibo_binded));
		} else
		{
			button.setText(this.getString(R.string.weibo_bind));
		}
	}

	public void showConfirmDialog(String message)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(this.getString(R.string.alertdialog_common_title));
		alertDialog.setMessage(message);
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		// setButton sets the positive (confirm) button and setButton2 the negative (cancel)
		// button; both listeners get this dialog so they can cancel it.
		alertDialog.setButton(this.getString(R.string.confirm), new UnbindConfirmListener(this, alertDialog));
		alertDialog.setButton2(this.getString(R.string.cancel), new DialogCancelListener(this, alertDialog));
		alertDialog.setOnKeyListener(new SettingsKeyListener(this, alertDialog));
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request code is ignored; any result other than RESULT_OK leaves the label unchanged.
		switch (resultCode)
		{
		case RESULT_OK:
			this.refreshBindButton();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_settings);
		Button button = (Button) findViewById(R.id.bind_button);
		if (button != null)
		{
			SharedPreferences sina = SettingsActivity.this.getSharedPreferences("token_store_sina", Context.MODE_PRIVATE);
			String sinaOauthToken = sina.getString("oauth_token", null);
			String sinaOauthTokenSecret = sina.getString("oauth_token_secret", null);
			if (sinaOauthToken != null && sinaOauthTokenSecret != null)
			{
				button.setText(this.getString(R.string.weibo_binded));
			} else
			{
				button.setText(this.getString(R.string.weibo_bind));
			}
			button.setOnClickListener(new BindClickListener(this));
		}
	}
}
