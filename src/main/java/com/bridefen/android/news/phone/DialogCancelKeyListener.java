package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogCancelKeyListener
    implements android.content.DialogInterface.OnKeyListener
{

    final CommonActivity activity;
    private final AlertDialog dialog;

    DialogCancelKeyListener(CommonActivity commonactivity, AlertDialog alertdialog)
    {
        activity = commonactivity;
        dialog = alertdialog;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        boolean flag = true;
        // Cancels only on back-key release (keycode 4, action 1); returning false leaves every
        // other key event to the dialog.
        if(i == 4 && keyevent.getAction() == 1)
            dialog.cancel();
        else
            flag = false;
        return flag;
    }
}
