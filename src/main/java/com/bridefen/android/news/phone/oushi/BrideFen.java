/*
 * Launch activity that starts StartActivity at once and finishes itself, so it does not stay in
 * the back stack behind the started screen.
 */
package com.bridefen.android.news.phone.oushi;

import android.content.Intent;
import android.os.Bundle;

import com.bridefen.android.news.phone.CommonActivity;
import com.bridefen.android.news.phone.StartActivity;

public class BrideFen extends CommonActivity {
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		startActivity(new Intent(this, StartActivity.class));
		this.finish();				
	}
}
