/*
 * Marks one row of a NewsExpandableAdapter as expanded when clicked and asks the list to redraw.
 * The row index is fixed when the listener is created.
 */
package com.bridefen.android.news.phone;

import android.view.View;

class RecycledExpandClickListener implements View.OnClickListener
{
	final NewsExpandableAdapter adapter;

	private final int position;

	RecycledExpandClickListener(NewsExpandableAdapter adapter, int position)
	{
		this.adapter = adapter;
		// position must index an existing entry of expandedFlags, or the set call fails when the
		// view is clicked.
		this.position = position;
	}
	
	/**
	 * Sets the flag for this position and refreshes the list.
	 */
	public void onClick(View v)
	{
		// This listener only ever sets the flag to true; notifyDataSetChanged makes the list
		// redraw with it.
		adapter.expandedFlags.set(this.position, true);
		adapter.notifyDataSetChanged();
	}

}
