/*
 * Button handler for a dialog raised by the web view client: it closes the stored dialog and then
 * ends the client's activity.
 */
package com.bridefen.android.news.phone;

import android.app.AlertDialog;
import android.content.DialogInterface;

class DismissAndFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    final SimpleWebViewClient client;
    private final AlertDialog dialog;

    DismissAndFinishListener(SimpleWebViewClient client, AlertDialog dialog)
    {
        this.client = client;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The dialog is dismissed before finish, so it closes while its activity is still running.
        this.dialog.dismiss();
        client.activity.finish();
    }
}
