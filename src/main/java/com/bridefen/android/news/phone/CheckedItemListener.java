/*
 * Keeps the activity's selected array in step with the checkbox at one list row, copying each new
 * checked state into that row's slot.
 */
package com.bridefen.android.news.phone;

import android.widget.CompoundButton;

class CheckedItemListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final FaviateListAdapter adapter;
    private final int position;

    CheckedItemListener(FaviateListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The change is dropped when selected is null or position is past its end.
        if(adapter.activity.selected != null && position < adapter.activity.selected.length)
            adapter.activity.selected[position] = isChecked;
    }
}
