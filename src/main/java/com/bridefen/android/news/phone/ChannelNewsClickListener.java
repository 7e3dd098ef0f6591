/*
 * Opens one article in NewsContentActivity for a result, passing the item at (groupPosition,
 * childPosition) of the adapter's news groups and the code of the channel at the same group index.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

class ChannelNewsClickListener implements View.OnClickListener
{

	final NewsExpandableAdapter adapter;

	private final int groupPosition;

	private final int childPosition;

	ChannelNewsClickListener(NewsExpandableAdapter adapter, int groupPosition, int childPosition)
	{
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	public void onClick(View v)
	{
		Intent intent = new Intent(this.adapter.activity, NewsContentActivity.class);
		// The item must implement Parcelable for this cast, and newsGroups and channels are
		// indexed in parallel by groupPosition.
		intent.putExtra("newsContent", (Parcelable) this.adapter.newsGroups.get(groupPosition).get(childPosition));
		intent.putExtra("channelCode", this.adapter.channels.get(groupPosition).getCode());
		this.adapter.activity.startActivityForResult(intent, 0);
	}

}
