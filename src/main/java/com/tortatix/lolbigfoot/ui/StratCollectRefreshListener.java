/*
 * Pull-to-refresh handler for the collected strategies list. It stamps the last-updated label and
 * fetches again from the server.
 */
package com.tortatix.lolbigfoot.ui;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StratCollectRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final StratCollectActivity activity;

	StratCollectRefreshListener(StratCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The label shows the current date and time in abbreviated form, formatted for the
		// device's locale.
		String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Restarts at page 1 and sets hasLoaded. The next end-of-list event then runs
		// FetchCollectTask instead of LocalCollectPageTask.
		activity.pageIndex = 1;
		activity.hasLoaded = true;
		activity.new FetchCollectTask(activity, false).execute(new Void[] {});
	}
}
