/*
 * Click handler for a group's More row: it marks that group as expanded in the adapter's flags and
 * notifies the adapter, so getChildrenCount then reports every item instead of the first five plus
 * More.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class ExpandGroupClickListener implements View.OnClickListener {
    private final int groupPosition;

    final NewsExpandableAdapter adapter;

    ExpandGroupClickListener(NewsExpandableAdapter adapter, final int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.expandedFlags.set(groupPosition, true);
        adapter.notifyDataSetChanged();
    }
}
