/*
 * Opens NewsContentActivity for one tapped row of a NewsExpandableAdapter. It passes the news item
 * and its channel's code as extras. The group and child positions are captured when the listener
 * is created and read against the adapter's lists only at click time.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

class RecycledNewsClickListener implements View.OnClickListener
{
	final NewsExpandableAdapter adapter;

	private final int groupPosition;

	private final int childPosition;

	RecycledNewsClickListener(NewsExpandableAdapter adapter, int groupPosition, int childPosition)
	{
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}
	
	/**
	 * 点击新闻列表事件处理
	 * 
	 */
	public void onClick(View v)
	{
		// Opens the tapped item with its channel code. groupPosition must index the same channel
		// in both newsGroups and channels. It uses request code 0, and the result carries the last
		// channel shown.
		Intent intent = new Intent(this.adapter.activity, NewsContentActivity.class);
		// The cast needs the item to implement Parcelable; otherwise the click throws
		// ClassCastException.
		intent.putExtra("newsContent", (Parcelable) this.adapter.newsGroups.get(this.groupPosition).get(this.childPosition));
		intent.putExtra("channelCode", this.adapter.channels.get(this.groupPosition).getCode());
		// The result comes back to the adapter's activity in onActivityResult.
		this.adapter.activity.startActivityForResult(intent, 0);
	}

}
