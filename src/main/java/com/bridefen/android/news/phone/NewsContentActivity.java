/*
 * Shows one news article in a WebView, with a title bar, previous and next arrows, a share button
 * and a menu for favorites and text size. onCreate reads the article and channel code from the
 * intent extras and calls loadNews, which sets the title from NewsDataStore's channel list,
 * records the article id there and starts a NewsContentLoadTask. loadNextNews and loadPrevNews
 * walk that same shared channel list to find the neighbouring article, crossing into adjacent
 * channels that have news. A null or empty channel code gives a standalone view: the toolbar and
 * share button are hidden and the WebView margins are zeroed. finish returns the current channel
 * code to the caller.
 */
package com.bridefen.android.news.phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridefen.android.news.models.Channel;
import com.bridefen.android.news.models.ChannelList;
import com.bridefen.android.news.models.NewsContent;
import com.bridefen.android.news.phone.oushi.R;

import java.io.File;

public class NewsContentActivity extends CommonActivity implements
		View.OnTouchListener
{

	/**
	 * Assigned only after the first loadNews call in onCreate, so it is still null while that call
	 * runs; setFontSize checks it for null.
	 */
	WebView webView = null;

	TextView titleView;
	Activity activity = null;
	NewsContent newsContent = null;

	PopupWindow popupWindow = null;
	View rightButton = null;
	
	/* 栏目code */
	String channelCode = null;

	boolean loading = false;

	ProgressBar progressBar = null;

	String pendingUrl = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		activity = this;
		Bundle bundle = this.getIntent().getExtras();
		// The extras must be present and carry a newsContent, since loadNews reads its id.
		newsContent = (NewsContent) bundle.getParcelable("newsContent");
		channelCode = bundle.getString("channelCode");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.news_content);
		Button backButton = (Button) findViewById(R.id.newscontenttitle_back);
		// backName is optional; when it is null or empty the button keeps the text from the
		// layout.
		String backName = bundle.getString("backName");
		if (backName != null && !backName.equals(""))
		{
			backButton.setText(backName);
		}
		if (backButton != null)
		{
			backButton.setOnClickListener(new NewsContentBackClickListener(this));
		}
		rightButton = findViewById(R.id.newscontenttitle_rightbtn);
		// rightButton is assigned before loadNews so loadNews can hide it in standalone mode.
		rightButton.setOnClickListener(new SharePopupOpenListener(this));
		
		ImageView prevNews = (ImageView) findViewById(R.id.newscontent_prev);
		if (prevNews != null)
		{
			prevNews.setOnClickListener(new PrevNewsClickListener(this));
		}
		ImageView nextNews = (ImageView) findViewById(R.id.newscontent_next);
		if (nextNews != null)
		{
			nextNews.setOnClickListener(new NextNewsClickListener(this));
		}
		this.loadNews(channelCode, newsContent);
		webView = (WebView) findViewById(R.id.newscontentWebview);		 
		// Standalone mode: the margins are cleared to match the toolbar that loadNews hides.
		if(channelCode == null || "".equals(channelCode)){
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			webView.setLayoutParams(layoutParams);
		}
		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setPluginsEnabled(true);
		webSettings.setSupportZoom(true);

	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.newscontent, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.newsContentMyFaviateMenu:
		{
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("backName", this.getString(R.string.back));
			intent.putExtras(bundle);
			intent.setClass(this, FaviateListActivity.class);
			this.startActivity(intent);
		}
			break;
		case R.id.newscontentTextSizeMenu:
		{
			TextSize textSize = webView.getSettings().getTextSize();
			// Dialog items are ordered big, medium, small (indices 0, 1, 2): LARGEST selects 0,
			// LARGER selects 1, and every other size, NORMAL included, preselects "small".
			int selected = 2;
			if (textSize == TextSize.LARGEST)
			{
				selected = 0;
			} else if (textSize == TextSize.LARGER)
			{
				selected = 1;
			}
			new AlertDialog.Builder(this).setTitle(this.getString(R.string.select))
					.setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(
							new String[] { this.getString(R.string.big), this.getString(R.string.medium),
									this.getString(R.string.small) }, selected, new FontSizeChoiceListener(this))
					.setNegativeButton(this.getString(R.string.cancel), null).show();
		}
			break;
		default:
			break;
		}
		return true;
	}

	private void loadNews(String channelCode, NewsContent newsContent)
	{
		titleView = (TextView) findViewById(R.id.newscontenttitle_title);
		if (titleView != null)
		{
			if (channelCode != null && !"".equals(channelCode))
			{
				ChannelList channelGroup = NewsDataStore.getInstance().getChannelGroup();
				if (channelGroup != null && channelGroup.getCount() > 0)
				{

					for (Channel channel : channelGroup.getChannels())
					{
						// The first channel whose code matches sets the title; if none matches,
						// the title text is left unchanged.
						if (channel.getCode().equals(channelCode))
						{
							titleView.setText(channel.getName());
							break;
						}
					}
				}
			} else
			{
				titleView.setText("");
				View toolbar = this.findViewById(R.id.newsContent_toolbar_layout);
				if(toolbar != null){
					toolbar.setVisibility(View.GONE);
				}
				if(rightButton != null){
					rightButton.setVisibility(View.GONE);
				}
			}
		}
		// The fields are updated before the load task starts, so the task, which receives this
		// activity, sees the new article and channel.
		this.channelCode = channelCode;
		this.newsContent = newsContent;
		// Runs on every load, including previous and next navigation, recording the id as a
		// decimal string.
		NewsDataStore.getInstance().addFavoriteId(newsContent.getId() + "");
		new NewsContentLoadTask(this).execute();
	}

	/* 获取新闻内容 */
	public NewsContent getNewsContent()
	{
		return newsContent;
	}

	/* 查找到新闻目录下的网页文件 */
	public String findHtmlFile(String filePath)
	{
		File dir = new File(filePath);
		File[] files = dir.listFiles();
		if (files != null)
		{
			for (int i = 0; i < files.length; i++)
			{
				if (files[i].isFile())
				{
					if (files[i].getAbsolutePath().endsWith("html"))
						return files[i].getAbsolutePath();
				} else
				{
					String file = findHtmlFile(files[i].getAbsolutePath());
					if (file.endsWith("html"))
						return file;
				}
			}
		}
		return "";
	}

	/* 设置文字大小档次 */
	/**
	 * set text size level.
	 * @param level 0 to 4, from smallest to largest; taken modulo 5
	 */
	public void setFontSize(int level)
	{
		if (webView != null)
		{
			// The level is taken modulo 5, so 7 gives 2 (NORMAL); a negative level such as -1
			// stays -1 and falls to the NORMAL default.
			int lv = level % 5;
			final WebSettings webSettings = webView.getSettings();
			webSettings.getTextSize();
			switch (lv)
			{
			case 0:
				webSettings.setTextSize(TextSize.SMALLEST);
				break;
			case 1:
				webSettings.setTextSize(TextSize.SMALLER);
				break;
			case 2:
				webSettings.setTextSize(TextSize.NORMAL);
				break;
			case 3:
				webSettings.setTextSize(TextSize.LARGER);
				break;
			case 4:
				webSettings.setTextSize(TextSize.LARGEST);
				break;
			default:
				webSettings.setTextSize(TextSize.NORMAL);
				break;
			}
		}
	}

	/**
	 * Finds the current channel by code; the loop leaves currentChannelPos equal to the count when
	 * no channel matches, so nothing loads. Within that channel it finds the current id and loads
	 * the following article if there is one. Otherwise it loads the first article of the next
	 * channel that has news. For example, with channels A(3), B(0), C(2), the last article of A
	 * leads to C's first. On the last article of the last non-empty channel, it does nothing.
	 */
	public void loadNextNews()
	{
		ChannelList channelGroup = NewsDataStore.getInstance().getChannelGroup();
		if (channelGroup != null && channelGroup.getCount() > 0)
		{
			int currentChannelPos = 0;
			for (currentChannelPos = 0; currentChannelPos < channelGroup.getCount(); currentChannelPos++)
			{
				if (channelGroup.getChannels().get(currentChannelPos).getCode().equals(channelCode))
				{
					break;
				}
			}
			if (currentChannelPos < channelGroup.getCount()
					&& channelGroup.getChannels().get(currentChannelPos).getNews().getCount() > 0)
			{
				for (int currentNewsPos = 0; currentNewsPos < channelGroup.getChannels().get(currentChannelPos)
						.getNews().getCount(); currentNewsPos++)
				{
					if (channelGroup.getChannels().get(currentChannelPos).getNews().getContents().get(currentNewsPos).getId() == newsContent
							.getId())
					{
						if (currentNewsPos < channelGroup.getChannels().get(currentChannelPos).getNews().getCount() - 1)
						{
							this.loadNews(
									channelGroup.getChannels().get(currentChannelPos).getCode(),
									channelGroup.getChannels().get(currentChannelPos).getNews().getContents()
											.get(currentNewsPos + 1));
							return;
						}
						break;
					}
				}
			}
			// Also reached when the id is not found in the current channel or the channel is
			// empty; it moves on to the next non-empty channel.
			for (int channelPos = currentChannelPos + 1; channelPos < channelGroup.getCount(); channelPos++)
			{
				if (channelGroup.getChannels().get(channelPos).getNews().getCount() > 0)
				{
					this.loadNews(channelGroup.getChannels().get(channelPos).getCode(), channelGroup.getChannels()
							.get(channelPos).getNews().getContents().get(0));
					return;
				}
			}
		}
	}

	/**
	 * Mirror of loadNextNews that scans backwards: a missing channel leaves currentChannelPos at
	 * -1 and nothing loads. Past the first article of a channel, it lands on the last article of
	 * the previous non-empty channel.
	 */
	public void loadPrevNews()
	{
		ChannelList channelGroup = NewsDataStore.getInstance().getChannelGroup();
		if (channelGroup != null && channelGroup.getCount() > 0)
		{
			int currentChannelPos = 0;
			for (currentChannelPos = channelGroup.getCount() - 1; currentChannelPos > -1; currentChannelPos--)
			{
				if (channelGroup.getChannels().get(currentChannelPos).getCode().equals(channelCode))
				{
					break;
				}
			}
			if (currentChannelPos > -1
					&& channelGroup.getChannels().get(currentChannelPos).getNews().getCount() > 0)
			{
				for (int currentNewsPos = channelGroup.getChannels().get(currentChannelPos).getNews().getCount() - 1; currentNewsPos > -1; currentNewsPos--)
				{
					if (channelGroup.getChannels().get(currentChannelPos).getNews().getContents().get(currentNewsPos).getId() == newsContent
							.getId())
					{
						if (currentNewsPos > 0)
						{
							this.loadNews(channelGroup.getChannels().get(currentChannelPos).getCode(), channelGroup
									.getChannels().get(currentChannelPos).getNews().getContents().get(currentNewsPos - 1));
							return;
						}
						break;
					}
				}
			}
			for (int channelPos = currentChannelPos - 1; channelPos > -1; channelPos--)
			{
				if (channelGroup.getChannels().get(channelPos).getNews().getCount() > 0)
				{
					this.loadNews(
							channelGroup.getChannels().get(channelPos).getCode(),
							channelGroup.getChannels().get(channelPos).getNews().getContents()
									.get(channelGroup.getChannels().get(channelPos).getNews().getCount() - 1));
					return;
				}
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false leaves the touch event unconsumed, so normal view handling continues.
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Goes through the finish override, so the back key also returns the channel code.
			this.finish();
		}
		return false;
	}

	@Override
	public void finish()
	{
		Intent intent = new Intent();
		// After previous or next navigation this may differ from the channel code the activity was
		// opened with.
		intent.putExtra("channelCode", channelCode);
		setResult(RESULT_OK, intent);	
		super.finish();
	}
}
