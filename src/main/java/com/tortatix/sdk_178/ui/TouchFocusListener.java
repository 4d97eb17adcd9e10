package com.tortatix.sdk_178.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * 对webView中控件的乱获取焦点处理
 */
final class TouchFocusListener implements View.OnTouchListener {
	final BaseWebViewFragment fragment;

	TouchFocusListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		// 0 and 1 are ACTION_DOWN and ACTION_UP. Returning false keeps the view's normal touch
		// handling.
		case 0:
		case 1:
			if (!view.hasFocus()) {
				view.requestFocus();
			}
			break;
		default:
		}
		return false;
	}
}
