/*
 * Pull-to-refresh handler for the MyPrizeFragment list. It sets the last-updated label to the
 * abbreviated current date and time, then reruns MyPrizeTask.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PrizeRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final MyPrizeFragment fragment;

	PrizeRefreshListener(MyPrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|
                DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The cast needs the fragment's context to be an Activity, or it throws.
		fragment.new MyPrizeTask((Activity)fragment.context, false).execute(new Void[] {});
	}
}
