/*
 * Dialog cancel listener that holds a ReplyCommentActivity; its onCancel is empty, so canceling
 * runs nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class ReplyCommentCancelListener implements DialogInterface.OnCancelListener {

	final ReplyCommentActivity activity;

	ReplyCommentCancelListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
