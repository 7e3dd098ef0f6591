/*
 * Key listener tied to one AlertDialog; a back-key release cancels that stored dialog rather than
 * the dialog passed to onKey.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogCancelKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final CommonActivity activity;
    private final AlertDialog dialog;

    DialogCancelKeyListener(CommonActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // Returning true tells the dialog the event was consumed; the flag starts true and is
        // cleared on the branch that does nothing.
        boolean handled = true;
        // Cancels only on back-key release; returning false leaves every
        // other key event to the dialog.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            this.dialog.cancel();
        else
            handled = false;
        return handled;
    }
}
