/*
 * Toggles the favorites screen between browse and edit modes, using the Edit button's own text as
 * the state. Each click flips the label, editMode and the delete bar's visibility together, then
 * redraws the list so its rows can reflect the mode.
 */
package com.bridefen.android.news.phone;

import android.view.View;
import android.widget.LinearLayout;

import com.bridefen.android.news.phone.oushi.R;

class EditToggleClickListener implements View.OnClickListener {
    final FaviateListActivity activity;

    EditToggleClickListener(FaviateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check compares against the current locale's Edit string, so any other label, Finish
        // included, switches back to browse mode.
        if (activity.editButton.getText().equals(
                activity.getString(R.string.news_edit))) {
            activity.editButton.setText(activity.getString(R.string.news_finish));
            activity.editMode = true;
            LinearLayout deletFaviateNewsCtrLayout = ((LinearLayout) activity
                    .findViewById(R.id.deleteFaviateNewsCtrLayout));
            deletFaviateNewsCtrLayout.setVisibility(View.VISIBLE);

            activity.adapter.notifyDataSetChanged();

        } else {
            activity.editButton.setText(activity.getString(R.string.news_edit));
            LinearLayout deletFaviateNewsCtrLayout = ((LinearLayout) activity
                    .findViewById(R.id.deleteFaviateNewsCtrLayout));
            deletFaviateNewsCtrLayout.setVisibility(View.GONE);
            activity.editMode = false;

            activity.adapter.notifyDataSetChanged();

        }

    }
}
