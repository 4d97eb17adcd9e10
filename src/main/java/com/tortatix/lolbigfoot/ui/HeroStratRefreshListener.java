/*
 * Pull-to-refresh handler for the strategy list: it stamps the current date and time, abbreviated,
 * as the last-updated label and reruns LoadStratTask with false.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeroStratRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HeroStratFragment fragment;

    HeroStratRefreshListener(HeroStratFragment heroStratFragment) {
        fragment = heroStratFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(fragment.context,
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // There is no page counter here, unlike the comment list; every pull starts the same task
        // again.
        fragment.new LoadStratTask((Activity)fragment.context, false).execute();
    }
}
