/*
 * Second dialog cancel listener that holds a ReplyCommentActivity; its onCancel is also empty, so
 * canceling runs nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class ReplyCommentDialogCancelListener implements DialogInterface.OnCancelListener {

	final ReplyCommentActivity activity;

	ReplyCommentDialogCancelListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
