/*
 * Opens one news item: it builds an intent for NewsContentActivity carrying the item as a
 * Parcelable under "newsContent" and its channel's code under "channelCode", then starts it for a
 * result with request code 0 from the adapter's activity.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.bridefen.android.news.models.Channel;

import java.util.List;

class NewsItemClickListener implements View.OnClickListener {
    private final int groupPosition;

    private final int childPosition;

    final NewsExpandableAdapter adapter;

    NewsItemClickListener(NewsExpandableAdapter adapter, final int groupPosition,
            final int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity, NewsContentActivity.class);
        // The cast requires the item to be Parcelable; the indexes are the ones captured when the
        // row was bound.
        intent.putExtra("newsContent", (Parcelable)((List) adapter.newsGroups.get(groupPosition))
                .get(childPosition));
        intent.putExtra("channelCode", ((Channel) adapter.channels.get(groupPosition)).getCode());
        adapter.activity.startActivityForResult(intent, 0);
    }
}
