package com.bridefen.android.news.phone;

import android.widget.CompoundButton;

class CheckedItemListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final FaviateListAdapter outer;
    private final int position;

    CheckedItemListener(FaviateListAdapter faviatelistadapter, int i)
    {
        outer = faviatelistadapter;
        position = i;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Records the new checked state at this row's position; skipped when the array is missing
        // or too short for it.
        if(outer.activity.selected != null && position < outer.activity.selected.length)
            outer.activity.selected[position] = flag;
    }
}
