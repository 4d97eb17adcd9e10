package com.tortatix.lolbigfoot.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener{
	final ReplyCommentActivity activity;

	ReplyLoadMoreListener(ReplyCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		// Advances to the next page and clears the refresh flag before loading it, once the
		// current page has brought rows: not while it loads, nor after one brought none.
		if (activity.adapter.getCount() <= (activity.page - 1) * 15) {
			return;
		}
		activity.page++;
		activity.refreshing = false;
		activity.new LoadCommentsTask(activity, false).execute(new Void[] {});
	}
}
