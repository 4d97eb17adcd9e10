/*
 * Gives the touched view focus on press and on release when it doesn't already have focus, and
 * leaves every other action untouched.
 */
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
		// Returning false keeps the view's normal touch handling.
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			// Checking hasFocus first avoids a repeated focus request while the view already holds
			// focus.
			if (!view.hasFocus()) {
				view.requestFocus();
			}
			break;
		default:
		}
		return false;
	}
}
