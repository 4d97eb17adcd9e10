/*
 * Pull-to-refresh handler for ReplyCommentActivity that reloads the comments starting from the
 * first page.
 */
package com.tortatix.lolbigfoot.ui;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

	final ReplyCommentActivity activity;

	ReplyRefreshListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(activity.context, System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|
				DateUtils.FORMAT_ABBREV_ALL);
		// The task starts only after page is back at 1 and refreshing is true;
		// ReplyLoadMoreListener instead advances page and clears refreshing.
		activity.page = 1;
		activity.refreshing = true;
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		activity.new LoadCommentsTask(activity, false).execute(new Void[] {});
	}
}
