/*
 * Shows a weibo authorization page in a WebView. The intent carries the page URL under URI and the
 * platform number under ID; with no URL, an OauthUrlTask is started instead. OauthWebViewClient
 * watches the loaded URLs for the verifier callback, exchanges it for a token and finishes this
 * activity. Back presses, by key or button, walk back through the WebView history before closing.
 */
package com.bridefen.android.weiboshare;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridefen.android.news.phone.oushi.R;

/**
 * 使用WebView授权页面的Activity
 */
public class OauthWebView extends Activity {

	WebView webView;
	/**
	 * Static so that the client's background task can read it; 1 and 2 choose which preference
	 * file receives the token.
	 */
	public static int platformId;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	View loadingLayout;
	View contentLayout;
	LinearLayout rootLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 设置窗口样式为无标题样式
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_webview);

		Intent intent = getIntent();
		// getExtras must return a bundle, so the intent needs at least one extra.
		String authUrl = intent.getExtras().getString("URI");
		platformId = intent.getExtras().getInt("ID");

		loadingLayout = this.findViewById(R.id.webview_loadingLayout);
		contentLayout = this.findViewById(R.id.webview_Layout);

		
		webView = (WebView) this.findViewById(R.id.simple_webview);
		if (webView != null) {
			webView.setInitialScale(50);
			WebSettings webSettings = webView.getSettings();
			webSettings.setUseWideViewPort(true);
			webSettings.setJavaScriptEnabled(true);
			webSettings.setPluginsEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setBuiltInZoomControls(true);
			OauthWebViewClient client = new OauthWebViewClient(this);
			webView.setWebViewClient(client);
			// A null or empty URL means the page address has to be fetched first, which
			// OauthUrlTask does.
			if (authUrl == null || "".equals(authUrl)) {
				OauthUrlTask task = new OauthUrlTask(this);
				task.execute(new Void[] { null });
			} else {
				webView.loadUrl(authUrl);
			}
		}

		Button back = (Button)this.findViewById(R.id.webview_back);
		back.setOnClickListener(new BackClickListener(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back moves through WebView history first; only with no history left does it finish
			// the activity, and it then still falls through to the default handling.
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;
			} else {
				finish(); // 结束当前页面
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
