/*
 * Back-button handler for the favourites list; a click finishes FaviateListActivity, closing that
 * screen.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class FaviateBackClickListener
    implements android.view.View.OnClickListener
{

    final FaviateListActivity activity;

    FaviateBackClickListener(FaviateListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
