/*
 * Passes messages to the loading activity on the thread this handler was created on. Message code
 * 1 opens the hero grid, and any other code is ignored.
 */
package com.tortatix.lolbigfoot.ui;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	final LoadingActivity activity;
	LoadingHandler(final LoadingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 0x001:
			activity.openHeroGrid();
			break;
		}
		super.handleMessage(msg);
	}
	
}
