/*
 * Click handler that opens the channel list popup over the activity, passing it the activity's
 * expandable list.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class ChannelPopupOpenListener implements View.OnClickListener {
    final ChannelListActivity activity;

    ChannelPopupOpenListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ChannelListPopup(activity,
                activity.expandableList);
    }
}
