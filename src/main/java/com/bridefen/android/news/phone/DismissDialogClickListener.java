/*
 * Dialog button handler that only dismisses the dialog; the activity reference it holds is not
 * used in the click.
 */
package com.bridefen.android.news.phone;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final ChannelListActivity activity;

    DismissDialogClickListener(ChannelListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
