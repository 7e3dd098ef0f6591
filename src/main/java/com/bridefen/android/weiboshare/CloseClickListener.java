package com.bridefen.android.weiboshare;

import android.view.View;

class CloseClickListener implements android.view.View.OnClickListener {

	final WeiboShareActivity activity;

	CloseClickListener(WeiboShareActivity weiboshareactivity) {
		activity = weiboshareactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish(); // 关闭分享页面
	}
}
