/*
 * Touch listener that gives the touched view focus on press and on release if it lacks focus, then
 * returns false so the view still handles the event itself.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
	final BaseWebViewFragment host;

	FocusTouchListener(BaseWebViewFragment host) {
		this.host = host;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_UP:
			if (!view.hasFocus()) {
				view.requestFocus();
			}

			break;
		default:
			break;
		}

		return false;
	}
}
