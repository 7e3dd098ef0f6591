package com.bridefen.android.news.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFinishListener implements DialogInterface.OnKeyListener
{
    final SimpleWebViewClient client;

    BackKeyFinishListener(SimpleWebViewClient client)
    {
        this.client = client;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        boolean consumed = true;
        // Finishes only on back-key release; any other key returns false
        // so the dialog handles it.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
            client.activity.finish();
        else
            consumed = false;
        return consumed;
    }
}
