/*
 * Builds list rows for saved news items, reading edit mode and the per-row selection array from
 * the owning FaviateListActivity. In normal mode a row shows an open icon and a click opens the
 * item. In edit mode a row shows a check box, a click toggles it, and check changes are reported
 * through CheckedItemListener.
 */
package com.bridefen.android.news.phone;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.phone.oushi.R;

import java.text.SimpleDateFormat;
import java.util.List;

class FaviateListAdapter extends BaseAdapter {
	final FaviateListActivity activity;
	/**
	 * Elements are cast to NewsContent in getView; a null list counts as empty in getCount.
	 */
	List items;

	public FaviateListAdapter(FaviateListActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * Returns the position itself rather than the NewsContent at that position.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// A position past the end of the list yields no view instead of an index error.
		if (items != null && position > items.size() - 1) {
			return null;
		}
		
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		view = inflater.inflate(R.layout.news_faviateitem,null);
		CheckBox checkBox = (CheckBox) view.findViewById(R.id.faviateNewsItemChkBox);
		ImageView openImageView = (ImageView) view
				.findViewById(R.id.faviateNewsItemOpenImg);
		// selected may be null or shorter than the list. Rows it does not cover keep the
		// layout's default check state.
		if (activity.selected != null && position < activity.selected.length)
			checkBox.setChecked(activity.selected[position]);
		if (!activity.editMode) {
			checkBox.setVisibility(View.GONE);
			openImageView.setVisibility(View.VISIBLE);
			
		} else {
			checkBox.setVisibility(View.VISIBLE);
			openImageView.setVisibility(View.GONE);
		}

		// The listener is set after the stored check state is applied, so restoring that state
		// does not fire it.
		checkBox.setOnCheckedChangeListener(new CheckedItemListener(this, position));

		TextView titleTV = (TextView) view.findViewById(R.id.faviateNewsItemTitle);
		titleTV.setText(((NewsContent) items.get(position)).getName());
		titleTV.getPaint().setFakeBoldText(true);
		TextView descTV = (TextView) view.findViewById(R.id.faviateNewsItemDesc);
		descTV.setText(((NewsContent) items.get(position)).getDescription());
		
		TextView timeTV = (TextView) view.findViewById(R.id.faviateNewsItemPubishedTime);
		// A missing time leaves the field blank; otherwise it shows year-month-day and a 24-hour
		// time with seconds.
		if (((NewsContent) items.get(position)).getTime() == null)
			timeTV.setText("");
		else
			timeTV.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(((NewsContent) items.get(position)).getTime()));

		// The click behaviour is fixed when the row is built, so a change of editMode shows only
		// once rows are rebuilt.
		if (!activity.editMode)
			view.setOnClickListener(new FaviateItemClickListener(this, position));
		else			
			view.setOnClickListener(new CheckBoxToggleListener(this, position,checkBox));

		return view;
	}
}
