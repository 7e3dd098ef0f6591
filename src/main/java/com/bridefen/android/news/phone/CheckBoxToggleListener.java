package com.bridefen.android.news.phone;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxToggleListener
    implements android.view.View.OnClickListener
{

    final FaviateListAdapter outer;
    private final int position;
    private final CheckBox checkBox;

    CheckBoxToggleListener(FaviateListAdapter faviatelistadapter, int i, CheckBox checkbox)
    {
        outer = faviatelistadapter;
        position = i;
        checkBox = checkbox;
    }

    @Override
    public void onClick(View view)
    {
        // Sets the box to the opposite of the stored state in checkedItems, not of what the box
        // shows; skipped if position is out of range.
        if(outer.activity.selected != null && position < outer.activity.selected.length)
            checkBox.setChecked(!outer.activity.selected[position]);
    }
}
