package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DialogCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final CommonActivity activity;
    private final AlertDialog dialog;

    DialogCancelClickListener(CommonActivity commonactivity, AlertDialog alertdialog)
    {
        activity = commonactivity;
        dialog = alertdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Uses cancel rather than dismiss, so any cancel listener set on the dialog also runs.
        dialog.cancel();
    }
}
