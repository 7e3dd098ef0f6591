/*
 * Closes the NewsContentActivity it was created with when the back view is clicked. The activity
 * is fixed for the listener's lifetime.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class NewsContentBackClickListener implements View.OnClickListener
{
	final NewsContentActivity activity;

	NewsContentBackClickListener(NewsContentActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Goes through NewsContentActivity.finish so the channel code result is set.
		this.activity.finish();
	}
}
