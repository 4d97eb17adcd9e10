/*
 * End-of-list handler that loads the next page of collected strategies, but only while the
 * activity's canLoad flag is set.
 */
package com.tortatix.lolbigfoot.ui;

import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class StratCollectLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener{
	final StratCollectActivity activity;
	StratCollectLoadMoreListener(StratCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
		Log.e(activity.TAG, ""+activity.hasLoaded);
		if (activity.canLoad) {
			// hasLoaded chooses the source: when true, FetchCollectTask runs; when false,
			// LocalCollectPageTask runs.
			if (activity.hasLoaded) {
				activity.new FetchCollectTask(activity, false).execute(new Void[] {});
			} else {
				activity.new LocalCollectPageTask(activity, false).execute(new Void[] {});
			}
		}
	}
}
