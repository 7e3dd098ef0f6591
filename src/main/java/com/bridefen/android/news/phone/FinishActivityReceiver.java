package com.bridefen.android.news.phone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 退出广播监听器
 *
 */

class FinishActivityReceiver extends BroadcastReceiver
{

    /**
     * Finishes the held activity on any broadcast received; the intent's action and extras are not
     * checked.
     */
    final CommonActivity activity;
	
	/**
	 * 构造函数
	 * 
	 * @param activity, 指定的Activity
	 */
	FinishActivityReceiver(CommonActivity activity) 
	{
		this.activity = activity;
	}

	/**
	 * 广播Intent响应处理函数
	 * 
	 * @param context, 上下文
	 * @param intent, 广播Intent
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		// 退出Activity
		this.activity.finish();
	}

}
