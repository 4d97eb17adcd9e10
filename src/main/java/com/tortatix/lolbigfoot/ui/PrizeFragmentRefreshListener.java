/*
 * Pull-to-refresh handler for the PrizeFragment grid. It sets the last-updated label to the
 * abbreviated current date and time, then reloads the prize list.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PrizeFragmentRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

	final PrizeFragment fragment;

	PrizeFragmentRefreshListener(PrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|
                DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// The cast needs the fragment's context to be an Activity, or it throws.
		fragment.new PrizeListTask((Activity)fragment.context, false).execute(new Void[] {});
	}
}
