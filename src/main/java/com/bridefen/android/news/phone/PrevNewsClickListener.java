/*
 * Previous-article button handler; it does nothing while activity.loading is true, which
 * NewsContentLoadTask sets during a load.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class PrevNewsClickListener
    implements android.view.View.OnClickListener
{

    final NewsContentActivity activity;

    PrevNewsClickListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if(!activity.loading)
            activity.loadPrevNews();
    }
}
