/*
 * Closes a dialog's owner on Back: when the Back key is released, it finishes the owning task's
 * activity and cancels that task.
 */
package com.bridefen.android.news.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final NewsContentLoadTask owner;

    BackKeyListener(NewsContentLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the key-up of Back is acted on, so one press is handled once; every other key
        // returns false to the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
            owner.activity.finish();
            owner.cancel(true);
            return true;
        }
        return false;
    }
}
