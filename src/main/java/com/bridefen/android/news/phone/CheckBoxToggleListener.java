package com.bridefen.android.news.phone;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener
    implements android.view.View.OnClickListener
{

    final FaviateListAdapter adapter;
    private final int position;
    private final CheckBox checkBox;

    CheckBoxToggleListener(FaviateListAdapter adapter, int position, CheckBox checkBox)
    {
        this.adapter = adapter;
        this.position = position;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v)
    {
        // Sets the box to the opposite of the stored state in selected, not of what the box
        // shows; skipped if position is out of range.
        if(adapter.activity.selected != null && position < adapter.activity.selected.length)
            checkBox.setChecked(!adapter.activity.selected[position]);
    }
}
