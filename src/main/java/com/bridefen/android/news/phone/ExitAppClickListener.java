/*
 * Dialog button handler that sends a broadcast with the action "ExitApp" from the channel list
 * activity; it does not finish the activity itself.
 */
package com.bridefen.android.news.phone;

import android.content.DialogInterface;
import android.content.Intent;

class ExitAppClickListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    ExitAppClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.setAction("ExitApp");
        activity.sendBroadcast(intent);
    }
}
