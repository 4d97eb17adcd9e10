/*
 * Pull-to-refresh handler for the comment list that reuses LoadCommentsTask for two cases, chosen
 * by the list's current mode.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeroCommentRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final HeroCommentFragment fragment;

    HeroCommentRefreshListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The label is built before the branch, but only the reload branch puts it on the loading
        // layout.
        String label = DateUtils.formatDateTime(fragment.activity,
                System.currentTimeMillis(), DateUtils.FORMAT_ABBREV_ALL
                        | DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE);

        // In PULL_FROM_END mode the pull fetches the next page and appends it, with clearOnLoad
        // false; for example, page 2 becomes 3.
        if (fragment.refreshList.getMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
            fragment.page++;
            fragment.clearOnLoad = false;
            fragment.new LoadCommentsTask((Activity) fragment.activity, false).execute();
        } else {
            // Any other mode reloads from page 1 with clearOnLoad true, hides the footer and
            // stamps the refresh time as the last-updated label.
            fragment.footerView.setVisibility(View.GONE);
            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            fragment.page = 1;
            fragment.clearOnLoad = true;
            fragment.new LoadCommentsTask((Activity) fragment.activity, false).execute();
        }
    }
}
