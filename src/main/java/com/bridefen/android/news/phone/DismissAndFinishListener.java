package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAndFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    final SimpleWebViewClient outer;
    private final AlertDialog dialog;

    DismissAndFinishListener(SimpleWebViewClient webviewclient, AlertDialog alertdialog)
    {
        outer = webviewclient;
        dialog = alertdialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Dismisses the captured dialog first, then finishes the activity, whichever button index
        // was clicked.
        dialog.dismiss();
        outer.activity.finish();
    }
}
