/*
 * Lists the saved favorite news held in NewsDataStore and offers an edit mode for deleting items.
 * onCreate wires the back, edit and delete buttons to listener objects and builds
 * FaviateListAdapter over the shared favorites list. It also sizes selected to that list, one flag
 * per row position. The options menu toggles editMode, shows or hides the delete control bar, and
 * tells the adapter to redraw its rows.
 */
package com.bridefen.android.news.phone;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridefen.android.news.phone.oushi.R;

public class FaviateListActivity extends CommonActivity {

	Button editButton;

	boolean editMode = false;

	private ListView listView = null;

	FaviateListAdapter adapter = null;

	/**
	 * selected stays null when the store has no list. It is sized once in onCreate, so its length
	 * no longer matches if the list later grows or shrinks.
	 */
	boolean[] selected = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.news_faviatelist);

		String backName = this.getIntent().getStringExtra("backName");

		Button back = (Button) this.findViewById(R.id.newsfavilatelisttitle_back);
		// A missing or empty backName keeps the layout's default label on the button.
		if (backName != null && !backName.equals("")) {
			back.setText(backName);
		}
		back.setOnClickListener(new FaviateBackClickListener(this));

		editButton = (Button) this
				.findViewById(R.id.newsfavilatelisttitle_rightbtn);
		editButton.setOnClickListener(new EditToggleClickListener(this));

		Button delete = (Button) this
				.findViewById(R.id.deleteFaviateNewsDeleteBtn);
		delete.setOnClickListener(new DeleteFavoritesClickListener(this));

		this.listView = (ListView) this.findViewById(R.id.faviateNewsListItem);
		this.adapter = new FaviateListAdapter(this, NewsDataStore.getInstance()
				.getNewsList());

		if (NewsDataStore.getInstance().getNewsList() != null) {
			this.selected = new boolean[NewsDataStore.getInstance()
					.getNewsList().size()];
			for (int i = 0; i < NewsDataStore.getInstance().getNewsList()
					.size(); i++) {
				this.selected[i] = false;
			}
		}
		this.listView.setAdapter(this.adapter);
		this.listView.setItemsCanFocus(false);
		// Multiple-choice mode lets several rows be checked at once, and setItemsCanFocus(false)
		// above keeps focus on the rows rather than on their child views.
		this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.faviatenewslist, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
		case R.id.deleteFaviateNewsMenu:
			// The menu item flips editMode. The edit button shows news_finish while editing and
			// news_edit otherwise, and the delete bar is visible only while editing.
			if (this.editMode) {
				editButton.setText(this.getString(R.string.news_edit));
				LinearLayout layout = (LinearLayout) this
						.findViewById(R.id.deleteFaviateNewsCtrLayout);
				layout.setVisibility(View.GONE);
				this.editMode = false;
				// Every row is rebuilt so it can reflect the new mode.
				adapter.notifyDataSetChanged();
			} else {
				editButton.setText(this.getString(R.string.news_finish));
				this.editMode = true;
				LinearLayout layout = (LinearLayout) this
						.findViewById(R.id.deleteFaviateNewsCtrLayout);
				layout.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			break;
			}
		return true;
	}

}
