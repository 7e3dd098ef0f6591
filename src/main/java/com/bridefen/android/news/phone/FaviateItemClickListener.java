/*
 * Opens the favourite at one list row in NewsContentActivity.
 */
package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.bridefen.android.news.phone.oushi.R;

class FaviateItemClickListener
    implements android.view.View.OnClickListener
{

    final FaviateListAdapter adapter;
    private final int position;

    FaviateItemClickListener(FaviateListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(adapter.activity, NewsContentActivity.class);
        // backName carries the favourites label from the string resources to the content screen.
        intent.putExtra("backName", adapter.activity.getString(R.string.faviate));
        // The item travels as a Parcelable extra, so each entry in the adapter's items must
        // implement Parcelable or this cast throws ClassCastException.
        intent.putExtra("newsContent", (Parcelable)adapter.items.get(position));
        adapter.activity.startActivity(intent);
    }
}
