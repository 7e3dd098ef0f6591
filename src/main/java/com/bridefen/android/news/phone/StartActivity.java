/*
 * Launch screen that shows the start layout and immediately runs a StartupLoadTask, handing it
 * this activity.
 */
package com.bridefen.android.news.phone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.bridefen.android.news.phone.oushi.R;

public class StartActivity extends CommonActivity
{

	ProgressDialog loadingDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);
		StartupLoadTask startupLoadTask = new StartupLoadTask(StartActivity.this);
		startupLoadTask.execute();
	}
}
