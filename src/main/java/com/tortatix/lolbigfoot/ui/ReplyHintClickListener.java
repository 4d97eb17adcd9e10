package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ReplyHintClickListener implements View.OnClickListener {

	final ReplyCommentActivity activity;

	ReplyHintClickListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Focuses the input and forces the soft keyboard open. Then the hint shows the name of the
		// comment's author as the reply target, and the reply goes to the comment itself.
		activity.replyTarget = "";
		activity.commentInput.requestFocus();
		((InputMethodManager)activity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
		activity.commentInput.setHint("回复 " + activity.comment.user_name);
	}

}
