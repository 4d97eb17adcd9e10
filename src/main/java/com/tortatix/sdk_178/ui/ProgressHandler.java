/*
 * Handler that applies progress messages to the fragment's control layout: what 0 sets the
 * progress to arg1, and it ignores every other code.
 */
package com.tortatix.sdk_178.ui;

import android.os.Handler;
import android.os.Message;

final class ProgressHandler extends Handler {
	final BaseWebViewFragment fragment;

	ProgressHandler(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			this.fragment.controlLayout.setProgress(message.arg1);
			break;
		default:
			break;
		}
	}
}
