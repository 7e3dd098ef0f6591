package com.bridefen.android.news.phone;

import android.view.View;

class FaviateBackClickListener
    implements android.view.View.OnClickListener
{

    final FaviateListActivity activity;

    FaviateBackClickListener(FaviateListActivity faviatelistactivity)
    {
        activity = faviatelistactivity;
    }

    @Override
    public void onClick(View view)
    {
        // Finishes the list activity on any click.
        activity.finish();
    }
}
