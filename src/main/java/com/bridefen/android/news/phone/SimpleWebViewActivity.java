/*
 * Shows the page named by the "url" extra in a WebView with JavaScript, plugins and zoom enabled;
 * the back button closes the screen through FinishClickListener.
 */
package com.bridefen.android.news.phone;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.bridefen.android.news.phone.oushi.R;

public class SimpleWebViewActivity extends CommonActivity
{

	private String url = null;

	private WebView webView = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		url = bundle.getString("url");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		webView = (WebView) findViewById(R.id.simple_webview);
		if (webView != null)
		{
			// The client is set before loadUrl so the first page load already goes through
			// SimpleWebViewClient.
			webView.setWebViewClient(new SimpleWebViewClient(this));
			this.webView.loadUrl(url);
			// Starts at 50 percent scale, combined with the wide viewport set below.
			this.webView.setInitialScale(50);
			final WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
		}
		Button backButton = (Button) findViewById(R.id.webview_back);
		if (backButton != null)
		{
			backButton.setOnClickListener(new FinishClickListener(this));
		}

	}
}
