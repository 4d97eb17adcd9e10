package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyHeroRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
	final MyHeroGridFragment fragment;
	MyHeroRefreshListener(MyHeroGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		final String startLabel = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// Only one hero load runs at a time. While the last hero task is still running, the pull
		// is ended at once instead of starting a second task.
		if (fragment.heroTask == null || fragment.heroTask.getStatus() == AsyncTask.Status.FINISHED) {
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(startLabel);
			fragment.new HeroListTask((Activity) fragment.context, false).execute("0");
		} else {
			fragment.heroGridView.onRefreshComplete();
		}
	
	}

}
