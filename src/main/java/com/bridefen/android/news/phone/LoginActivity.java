/*
 * A title-less screen that adds nothing of its own to CommonActivity's setup.
 */
package com.bridefen.android.news.phone;

import android.os.Bundle;
import android.view.Window;

public class LoginActivity extends CommonActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This request must come before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
