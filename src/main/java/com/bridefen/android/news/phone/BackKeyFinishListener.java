package com.bridefen.android.news.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFinishListener implements DialogInterface.OnKeyListener
{
    final SimpleWebViewClient outer;

    BackKeyFinishListener(SimpleWebViewClient webviewclient)
    {
        outer = webviewclient;
    }

    @Override
    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        boolean flag = true;
        // Finishes only on back-key release (keycode 4, ACTION_UP 1); any other key returns false
        // so the dialog handles it.
        if(i == 4 && keyevent.getAction() == 1)
            outer.activity.finish();
        else
            flag = false;
        return flag;
    }
}
