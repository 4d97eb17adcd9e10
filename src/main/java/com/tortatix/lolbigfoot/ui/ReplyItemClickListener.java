/*
 * Makes a tapped reply row the target of the next comment: it focuses the input, forces the
 * keyboard open, stores the row's id and names its author in the hint.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {

	final ReplyCommentActivity activity;

	ReplyItemClickListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the activity's footer view changes nothing.
		if (view != activity.footerView) {
			activity.commentInput.requestFocus();
			((InputMethodManager)activity.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.commentInput, InputMethodManager.SHOW_FORCED);
			// List positions are one ahead of adapter indexes, so tapping list position 3 reads
			// adapter comment 2.
			activity.replyTarget = activity.adapter.getComment(position-1).id;
			activity.commentInput.setHint("回复 " + activity.adapter.getComment(position-1).user_name);
		}
	}

}
