/*
 * The main screen, which shows channels as expandable groups with their news items as children.
 * onCreate reads tuning values from string resources into static fields. It then loads favorites
 * and cached channels through NewsDao into NewsDataStore, builds parallel lists for
 * NewsExpandableAdapter and expands the groups that have news. Last it starts ChannelListLoadTask
 * to refresh in the background. expandChannel opens a group by code when a child activity returns
 * one, and CommonActivity.finish calls clearExpiredCache to delete cached files older than
 * cacheSaveDays.
 */
package com.bridefen.android.news.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.bridefen.android.news.AppStorage;
import com.bridefen.android.news.db.NewsDao;
import com.bridefen.android.news.file.FileUtil;
import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.models.User;
import com.bridefen.android.news.phone.oushi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ChannelListActivity extends CommonActivity {

	/**
	 * These defaults hold until onCreate replaces them with values parsed from resources. Being
	 * static, each value is shared by every instance.
	 */
	public static boolean cycleEnabled = false;

	public static int firstChannelCount = 10;

	public static int newsPerChannel = 10;

	public static int cacheSaveDays = 2;

	/**
	 * channels and channelNews are parallel: entry i of channelNews is the news list of channels
	 * entry i, and both the adapter and the expand loop in onCreate rely on that pairing.
	 */
	List channels;

	List channelNews;

	ChannelList channelList;

	Button rightButton;

	private User user = null;

	ProgressBar progressBar = null;

	ExpandableListView expandableList = null;

	/**
	 * The reload menu starts a new load task only while this is false.
	 */
	boolean loading = false;

	public ChannelList getChannelList() {
		return channelList;
	}

	/**
	 * A group's index is the channel's position in channelList, which matches the adapter because
	 * onCreate adds groups in that same order. If the code is found at index 2, group 2 is
	 * expanded and selected. If no channel matches, nothing changes.
	 */
	public void expandChannel(String channelCode) {
		if (channelCode == null || channelList == null) {
			return;
		}
		if (channelList.getCount() < 1 || expandableList == null) {
			return;
		}
		for (int i = 0; i < channelList.getCount(); i++) {
			if (channelCode.equals(((Channel) channelList.getChannels().get(i))
					.getCode())) {
				expandableList.expandGroup(i);
				expandableList.setSelectedGroup(i);
				return;
			}
		}
	}

	/**
	 * Reports true when newChannels has at least one channel and either there is no current list,
	 * the counts differ, or some position differs in channel code, in whether it has news, or in
	 * the id of its first news item. Only the first item is compared, so later items may differ
	 * unnoticed. Example: current [A with first id 5, B with no news] against new [A with first id
	 * 5, B with first id 9] reaches B, finds news only in the new one, and returns true.
	 */
	public boolean isChannelListChanged(ChannelList currChannels,
			ChannelList newChannels) {
		boolean isChanged = false;
		if (currChannels == null && newChannels == null) {
			return false;
		}
		// An empty new list reports no change, even when the current list has channels.
		if (newChannels.getCount() == 0) {
			return false;
		}
		if (currChannels == null || currChannels.getChannels() == null) {
			if (newChannels != null && newChannels.getCount() >= 1) {
				isChanged = true;
			}

			return isChanged;
		}

		if (currChannels.getCount() == newChannels.getCount()) {
			for (int i = 0; i < currChannels.getCount(); i++) {
				Channel currChannel = (Channel) currChannels.getChannels()
						.get(i);
				Channel newChannel = (Channel) newChannels.getChannels().get(i);
				// A current channel with a null code always counts as a change.
				if (currChannel.getCode() == null
						|| (!currChannel.getCode().equals(newChannel.getCode()))) {
					isChanged = true;
					break;
				}
				if (currChannel.getNews() == null
						|| currChannel.getNews().getCount() < 1) {
					if (newChannel.getNews() != null
							&& newChannel.getNews().getCount() > 0) {
						isChanged = true;
						break;
					} else {
						continue;
					}
				} else {
					if (newChannel.getNews() == null
							|| newChannel.getNews().getCount() < 1) {
						isChanged = true;
						break;
					}
					if (((NewsContent) currChannel.getNews().getContents().get(0)).getId() != ((NewsContent) newChannel
							.getNews().getContents().get(0)).getId()) {
						isChanged = true;
						break;
					}
				}
			}
		} else {
			isChanged = true;
		}
		return isChanged;
	}

	/**
	 * Only the top-level entries of the temp and picture directories are checked, each by its own
	 * lastModified time. The age limit is computed in int milliseconds: 2 days gives
	 * 2*24*3600*1000 = 172,800,000. list() returns null when a directory is missing or unreadable,
	 * and that directory is then skipped.
	 */
	public void clearExpiredCache() {
		String dir = AppStorage.getTempDir(this);
		File f = new File(dir);
		String[] entry = f.list();
		long now = (new Date()).getTime();
		if (entry != null) {
			for (int i = 0; i < entry.length; i++) {
				File g = new File(dir + File.separator + entry[i]);
				if ((now - g.lastModified()) > (cacheSaveDays * 24 * 3600 * 1000)) {
					FileUtil.deleteRecursively(g);
				}
			}
		}

		dir = AppStorage.getPicDir(this);
		f = new File(dir);
		entry = f.list();
		if (entry != null) {
			for (int i = 0; i < entry.length; i++) {
				File g = new File(dir + File.separator + entry[i]);
				if ((now - g.lastModified()) > (cacheSaveDays * 24 * 3600 * 1000)) {
					FileUtil.deleteRecursively(g);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any child that returns RESULT_OK should put a channelCode
		// extra to pick the group to open.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			String channelCode = bundle.getString("channelCode");
			
			expandChannel(channelCode);

			break;
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.news_channels);

		// parseBoolean yields true only for "true", in any case. The Integer.parseInt calls below
		// throw if a resource is not a number.
		cycleEnabled = Boolean.parseBoolean(this.getString(R.string.cycle));

		firstChannelCount = Integer.parseInt(this.getResources().getString(
				R.string.number_news_first_channel));

		newsPerChannel = Integer.parseInt(this.getResources().getString(
				R.string.number_news_per_channel));

		cacheSaveDays = Integer.parseInt(this.getResources().getString(
				R.string.news_cache_save_days));
		this.rightButton = (Button) this.findViewById(R.id.channellist_rightbtn);
		this.progressBar = (ProgressBar) this.findViewById(R.id.channellist_pb);
		if (rightButton != null) {
			rightButton
					.setOnClickListener(new ChannelPopupOpenListener(this));
		}

		this.expandableList = (ExpandableListView) this
				.findViewById(R.id.channelList);

		expandableList.setGroupIndicator(this.getResources().getDrawable(R.drawable.expand_list_selector));

		NewsDao dao = new NewsDao(this);
		// The favorites go into the shared store here, and FaviateListActivity reads them from it.
		NewsDataStore.getInstance().setNewsList(dao.loadFavorites());

		this.channelList = dao.loadChannels();

		NewsDataStore.getInstance().setChannelGroup(this.channelList);

		this.channels = new ArrayList();
		this.channelNews = new ArrayList();
		if ((this.channelList != null) && (this.channelList.getCount() > 0)) {
			Iterator iter = this.channelList.getChannels().iterator();
			while (iter.hasNext()) {
				Channel channel = (Channel) iter.next();

				List list = new ArrayList();
				// This copies the first count items, using the count field rather than the size of
				// the contents list.
				if ((channel.getNews() != null) && (channel.getNews().count > 0)) {
					for (int i = 0; i < channel.getNews().count; i++) {
						list.add((NewsContent) channel.getNews().getContents()
								.get(i));
					}
				}

				this.channelNews.add(list);
				this.channels.add(channel);
			}
			NewsExpandableAdapter adapter = new NewsExpandableAdapter(this,
					this.channels, this.channelNews);

			this.expandableList.setAdapter(adapter);

			// Only groups that have at least one news item start expanded.
			for (int i = 0; i < this.channels.size(); i++) {
				List news = (List) channelNews.get(i);
				if (news.size() > 0) {
					this.expandableList.expandGroup(i);
				}
			}
		}
		// The cached data is shown first, then this task fetches fresh data in the background.
		ChannelListLoadTask task = new ChannelListLoadTask(this);
		task.execute();
		
		System.out.println(Environment.getDownloadCacheDirectory()
				.getAbsolutePath());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(R.menu.channellist, menu);

		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The Back release shows a confirm-exit dialog and returns true, which consumes the
			// key so the default Back handling does not finish the activity at once.
			if (event.getAction() == KeyEvent.ACTION_UP) {
                String msgExitApp = String.format(this
                        .getString(R.string.quit_app_msg), this
                        .getString(R.string.app_name));
                new AlertDialog.Builder(this)
                        .setMessage(msgExitApp)
                        .setPositiveButton(this.getString(R.string.confirm),
                                new ExitAppClickListener(this))
                        .setNegativeButton(this.getString(R.string.cancel),
                                new DismissDialogClickListener(this)).create()
                        .show();

			} else {
				result = super.onKeyUp(keyCode, event);
			}
			break;
		default:
			result = super.onKeyUp(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {

		switch (menuItem.getItemId()) {

		case R.id.channelListMyFaviateMenu:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Passes a label so the favorites screen's back button names this page.
			bundle.putString("backName", this.getString(R.string.first_page));
			intent.putExtras(bundle);
			intent.setClass(this, FaviateListActivity.class);
			this.startActivity(intent);
			break;
		case R.id.channelListReloadMenu:
			if (!this.loading) {
				ChannelListLoadTask task = new ChannelListLoadTask(this);
				task.execute();
			}
			break;
		case R.id.settingsMenu:
			intent = new Intent();
			intent.setClass(this, SettingsActivity.class);
			this.startActivity(intent);
			break;
		}
		return true;
	}
}
