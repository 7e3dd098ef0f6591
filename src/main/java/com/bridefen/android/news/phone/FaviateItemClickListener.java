package com.bridefen.android.news.phone;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.bridefen.android.news.phone.oushi.R;

class FaviateItemClickListener
    implements android.view.View.OnClickListener
{

    final FaviateListAdapter outer;
    private final int position;

    FaviateItemClickListener(FaviateListAdapter faviatelistadapter, int i)
    {
        outer = faviatelistadapter;
        position = i;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the item at the captured position in the content screen; backName sets the back
        // label, and the item must be Parcelable.
        Intent intent = new Intent(outer.activity, NewsContentActivity.class);
        intent.putExtra("backName", outer.activity.getString(R.string.faviate));
        intent.putExtra("newsContent", (Parcelable)outer.items.get(position));
        outer.activity.startActivity(intent);
    }
}
