/*
 * Dialog button handler bound to one AlertDialog given at construction.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final CommonActivity activity;
    private final AlertDialog dialog;

    DialogCancelClickListener(CommonActivity activity, AlertDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Cancels the stored dialog, not the dialog argument, so the button always acts on the
        // dialog this listener was built for.
        this.dialog.cancel();
    }
}
