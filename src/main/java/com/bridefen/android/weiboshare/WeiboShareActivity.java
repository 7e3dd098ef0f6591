/*
 * Screen where the user edits weibo text and shares it to the platform chosen by the intent's ID
 * extra, 1 or 2. configurePlatform writes that platform's consumer key, secret and OAuth URLs into
 * the WeiboClient and OAuthUrls statics and loads any saved token. onCreate then fills the editor
 * from CONTENT, shows the remaining-character count, and picks the share button's look and click
 * listener from the OAUTH flag or the saved token. When authorization comes back with OK,
 * onActivityResult reloads the token and marks the platform as bound.
 */
package com.bridefen.android.weiboshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bridefen.android.news.phone.oushi.R;
import com.bridefen.android.weibo.WeiboClient;
import com.bridefen.android.weibo.oauth.OAuthUrls;

/**
 * 用户输入微博文字Activiy
 * 
 * 
 */
public class WeiboShareActivity extends Activity {

	/**
	 * Static, and read by ShareTask when sending; it refers to the editor of the most recently
	 * created instance.
	 */
	static EditText contentEdit;
	static TextView remainView;

	/**
	 * Static, so the last CONTENT extra is kept across launches that do not supply one.
	 */
	private static String content = "";
	/**
	 * 1 selects the Sina settings and 2 the Sohu settings; any other value makes configurePlatform
	 * finish the activity. Without an ID extra, the value from an earlier launch is kept.
	 */
	static int platformId = 0;
	private static SharedPreferences prefs;
	/**
	 * Value of the OAUTH extra; only the exact string "true" counts as bound.
	 */
	private static String boundFlag = "";
	private static String shareTitle;// 分享界面的标题

	private String sinaConsumerKey = null; // sina微博授权key
	private String sinaConsumerSecret = null; // sina微博授权secret
	// 新浪微博 URL 相关
	private String sinaBaseUrl = "https://api.t.sina.com.cn/";
	/**
	 * Instance fields initialize in declaration order, so sinaBaseUrl is already set when these
	 * URLs are built.
	 */
	private String sinaRequestTokenUrl = sinaBaseUrl + "oauth/request_token";
	private String sinaAuthorizeUrl = sinaBaseUrl + "oauth/authorize";
	private String sinaAuthenticateUrl = sinaBaseUrl + "oauth/authenticate";
	private String sinaAccessTokenUrl = sinaBaseUrl + "oauth/access_token";

	private String sohuConsumerKey = null; // sohu微博授权key
	private String sohuConsumerSecret = null; // sohu微博授权secret
	// 搜狐微博 URL 相关
	private String sohuBaseUrl = "https://api.t.sohu.com/";
	private String sohuRequestTokenUrl = sohuBaseUrl + "oauth/request_token";
	private String sohuAuthorizeUrl = sohuBaseUrl + "oauth/authorize";
	/**
	 * The Sohu authenticate URL uses the same authorize path.
	 */
	private String sohuAuthenticateUrl = sohuBaseUrl + "oauth/authorize";
	private String sohuAccessTokenUrl = sohuBaseUrl + "oauth/access_token";

	private static String extraParams;//用于请求网页授权定制手机化界面

	final int maxLength = 140; // 最高输入的字数
	/**
	 * 140 minus the text length; a negative value means the text is too long, and ShareTask then
	 * refuses to send it.
	 */
	int remainingCount = maxLength; // 剩余输入的字数

	/**
	 * Token pair shared by configurePlatform, loadSavedToken and the binding check in onCreate;
	 * null means no token is saved.
	 */
	static String oauthToken;
	static String oauthTokenSecret;

	/**
	 * 读取暂存的用户Token和Token Secret
	 */
	public void loadSavedToken() {
		SharedPreferences prefs = null; // 保存Token的Prefs
		// Uses the same preference file names that OauthWebViewClient writes after authorization;
		// an unknown platform leaves the current token values untouched.
		switch (platformId) {
		case 1:
			prefs = this.getSharedPreferences("token_store_sina", MODE_PRIVATE);
			break;
		case 2:
			prefs = this.getSharedPreferences("token_store_sohu", MODE_PRIVATE);
			break;
		default:
			break;
		}

		// 读入token和token secret
		if (prefs != null) {
			oauthToken = prefs.getString("oauth_token", null);
			oauthTokenSecret = prefs.getString("oauth_token_secret", null);
		}
	}

	/**
	 * 通过选择不同的Platform ID设置不同的参数
	 * 
	 * @param id
	 */
	public void configurePlatform(int id) {
		// Changes global static settings, so it has to run before any WeiboClient or OAuth call
		// meant for this platform.
		switch (id) {
		case 1:
			// 设置微博认证相关参数
			WeiboClient.consumerKey = sinaConsumerKey;
			WeiboClient.consumerSecret = sinaConsumerSecret;
			WeiboClient.baseUrl = sinaBaseUrl;
			WeiboClient.secondaryBaseUrl = sinaBaseUrl;
			OAuthUrls.accessTokenUrl = sinaAccessTokenUrl;
			OAuthUrls.requestTokenUrl = sinaRequestTokenUrl;
			OAuthUrls.authorizeUrl = sinaAuthorizeUrl;
			OAuthUrls.authenticateUrl = sinaAuthenticateUrl;
			extraParams = "&display=mobile";
			// 加载已保存的用户Token
			prefs = this.getSharedPreferences("token_store_sina", MODE_PRIVATE);
			oauthToken = prefs.getString("oauth_token", null);
			oauthTokenSecret = prefs.getString("oauth_token_secret", null);
			shareTitle = getString(R.string.weibo_sina_share);
			break;

		case 2:
			// 设置微博认证相关参数
			WeiboClient.consumerKey = sohuConsumerKey;
			WeiboClient.consumerSecret = sohuConsumerSecret;
			WeiboClient.baseUrl = sohuBaseUrl;
			WeiboClient.secondaryBaseUrl = sohuBaseUrl;
			OAuthUrls.accessTokenUrl = sohuAccessTokenUrl;
			OAuthUrls.requestTokenUrl = sohuRequestTokenUrl;
			OAuthUrls.authorizeUrl = sohuAuthorizeUrl;
			OAuthUrls.authenticateUrl = sohuAuthenticateUrl;
			extraParams = "&hd=default&clientType=phone";
			// 加载已保存的用户Token
			prefs = this.getSharedPreferences("token_store_sohu", MODE_PRIVATE);
			oauthToken = prefs.getString("oauth_token", null);
			oauthTokenSecret = prefs.getString("oauth_token_secret", null);
			shareTitle = getString(R.string.weibo_sohu_share);
			break;
		default:
			// An unknown id closes the screen, but execution still continues to the system
			// properties below.
			finish();
			break;
		}

		// Copies the chosen key and secret into system properties; System.setProperty throws
		// NullPointerException for a null value.
		System.setProperty("weibo4j.oauth.consumerKey", WeiboClient.consumerKey);
		System.setProperty("weibo4j.oauth.consumerSecret", WeiboClient.consumerSecret);
	}

	/**
	 * 重新绑定的提示框
	 * 
	 * @param message
	 *            错误信息
	 */
	public void showRebindDialog(String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(this
				.getString(R.string.alertdialog_common_title));
		String msg = message + "," + this.getString(R.string.weibo_rebind_tip);
		alertDialog.setMessage(msg);
		alertDialog.setIcon(android.R.drawable.ic_dialog_info);
		// setButton and setButton2 set the positive and negative buttons; each listener gets this
		// activity and the dialog.
		alertDialog.setButton(this.getString(R.string.confirm),
				new RebindConfirmListener(this, alertDialog));
		alertDialog.setButton2(this.getString(R.string.cancel),
				new RebindCancelListener(this, alertDialog));
		// 设置键盘监听
		alertDialog.setOnKeyListener(new RebindKeyListener(this, alertDialog));
		alertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any request that returns RESULT_OK counts as a finished
		// authorization; OauthWebViewClient sets OK after saving the token.
		switch (resultCode) {
		case RESULT_OK:
			TextView bind = (TextView) this.findViewById(R.id.Bind);
			Button share = (Button) this.findViewById(R.id.weibo_share);
			bind.setText(this.getString(R.string.weibo_binded_weibo));
			// Reloads the token that OauthWebViewClient has just saved for this platform.
			this.loadSavedToken();
			switch (platformId) {

			case 1:
				share.setBackgroundResource(R.drawable.sina_share);
				share.setText("");
				break;

			case 2:
				share.setBackgroundResource(R.drawable.sohu_share);
				share.setText("");
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keys are read from resources before configurePlatform runs, because it copies them into
		// WeiboClient.
		sinaConsumerKey = this.getString(R.string.weibo_sina_consumer_key); // sina微博授权key
		sinaConsumerSecret = this.getString(R.string.weibo_sina_consumer_secret); // sina微博授权secret
		sohuConsumerKey = this.getString(R.string.weibo_sohu_consumer_key); // sohu微博授权key
		sohuConsumerSecret = this
				.getString(R.string.weibo_sohu_consumer_secret); // sohu微博授权secret
		// requestWindowFeature must come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 获取Platform
		Bundle bundle = this.getIntent().getExtras();
		boolean isBinded = false;
		if (bundle != null) {
			if (bundle.containsKey("ID")) {
				platformId = bundle.getInt("ID");
				configurePlatform(platformId);
			}
			if (bundle.containsKey("CONTENT")) {
				content = bundle.getString("CONTENT");
			}
			if (bundle.containsKey("OAUTH")) {
				// The presence of OAUTH alone selects the first branch below; its value then
				// decides bound or unbound.
				boundFlag = bundle.getString("OAUTH");// 是否认证过
				isBinded = true;
			}

		}

		this.setContentView(R.layout.weibo_share_text); // 根布局为微博内容输入

		remainView = (TextView) findViewById(R.id.text_remain);
		contentEdit = (EditText) findViewById(R.id.edit_text);
		contentEdit.setText(content);
		// For example, a CONTENT of 150 characters gives -10, which ShareTask reports as too long.
		remainingCount = maxLength - contentEdit.getText().length();

		String format = getString(R.string.weibo_remaining_number_words);
		// The format string takes the remaining count as its single integer argument.
		remainView.setText(String.format(format, remainingCount));
		contentEdit.addTextChangedListener(new RemainCountWatcher(this, format));

		Button share = (Button) this.findViewById(R.id.weibo_share);
		Button back = (Button) this.findViewById(R.id.weibo_back);
		back.setOnClickListener(new CloseClickListener(this));
		TextView bind = (TextView) this.findViewById(R.id.Bind);
		TextView title = (TextView) this.findViewById(R.id.weibo_title);
		title.setText(shareTitle);

		// With OAUTH present the share button shares directly through ShareClickListener;
		// otherwise LoginClickListener is attached, whether or not a token is saved.
		if (isBinded) {
			if (boundFlag.equals("true") && isBinded == true) {
				bind.setText(this.getString(R.string.weibo_binded_weibo));
				switch (platformId) {
				case 1:
					share.setBackgroundResource(R.drawable.sina_share);
					break;

				case 2:
					share.setBackgroundResource(R.drawable.sohu_share);
					break;

				default:
					break;
				}
			} else {
				bind.setText(this.getString(R.string.weibo_unbinded_weibo));
				share.setText(this.getString(R.string.weibo_login_and_bind));
				share.setTextColor(Color.BLACK);
			}
			share.setOnClickListener(new ShareClickListener(this));
		} else {
			// Without OAUTH, the bound state comes from the token pair loaded by
			// configurePlatform; a missing token or secret shows the unbound state.
			if (oauthToken == null || oauthTokenSecret == null) {
				bind.setText(this.getString(R.string.weibo_unbinded_weibo));
				share.setText(this.getString(R.string.weibo_login_and_bind));
				share.setTextColor(Color.BLACK);
			} else {
				bind.setText(this.getString(R.string.weibo_binded_weibo));
				switch (platformId) {
				case 1:
					share.setBackgroundResource(R.drawable.sina_share);
					break;

				case 2:
					share.setBackgroundResource(R.drawable.sohu_share);
					break;

				default:
					break;
				}
			}
			share.setOnClickListener(new LoginClickListener(this));
		}

	}
}
