/*
 * Applies the font size picked in a single-choice dialog.
 */
package com.bridefen.android.news.phone;

import android.content.DialogInterface;

class FontSizeChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    final NewsContentActivity activity;

    FontSizeChoiceListener(NewsContentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // Index maps in reverse: which 0 gives size 4 and which 4 gives size 0.
        activity.setFontSize(4 - which);
    }
}
