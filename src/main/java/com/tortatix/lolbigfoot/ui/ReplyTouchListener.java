/*
 * Touch listener that hides the keyboard as soon as a press starts on the view.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.MotionEvent;
import android.view.View;

import com.tortatix.lolbigfoot.common.ToastUtil;

class ReplyTouchListener implements View.OnTouchListener {

	final ReplyCommentActivity activity;

	ReplyTouchListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ToastUtil.hideKeyboard(activity);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}

}
