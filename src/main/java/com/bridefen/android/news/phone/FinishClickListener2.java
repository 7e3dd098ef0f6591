package com.bridefen.android.news.phone;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener
{
	final NewsContentActivity activity;

	FinishClickListener2(NewsContentActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Goes through NewsContentActivity.finish so the channel code result is set.
		this.activity.finish();
	}
}
