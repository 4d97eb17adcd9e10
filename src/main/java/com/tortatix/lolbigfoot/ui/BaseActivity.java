/*
 * Base for the app's screens. It drops the title bar and registers each activity with AppManager
 * on create, then removes it on destroy.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tortatix.lolbigfoot.app.AppManager;

public class BaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs before subclasses call setContentView, because window features must be
		// requested before content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getInstance().addActivity(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().removeActivity(this);
	}
}
