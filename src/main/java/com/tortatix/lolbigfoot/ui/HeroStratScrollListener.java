/*
 * Watches the strategy list's scroll state. When scrolling stops with the first row in view, it
 * uses the fragment's isLoading flag to alternate between disabling pull-to-refresh and bringing
 * back the activity's summary.
 */
package com.tortatix.lolbigfoot.ui;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeroStratScrollListener implements AbsListView.OnScrollListener {

    final HeroStratFragment fragment;

    HeroStratScrollListener(HeroStratFragment heroStratFragment) {
        fragment = heroStratFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                }
                // 判断滚动到顶部
                if (view.getFirstVisiblePosition() == 0) {

                    // The first stop at the top with isLoading false disables pulling and sets
                    // isLoading, so the next stop there takes the else branch.
                    if (!fragment.isLoading) {
                        fragment.listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        fragment.isLoading = true;
                    } else {
                        // The context must be a HeroStratActivity. Only when its summary is not
                        // already shown does the code show it and re-enable pulling from the
                        // start.
                        if (!(((HeroStratActivity) fragment.context)
                                .isSummaryShown())) {
                            ((HeroStratActivity) fragment.context)
                                    .showSummary();
                            fragment.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }

                }
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // 1.第一个可见条目索引值
        // 2.当前一屏幕的可见条目数量
        // 3.总条目数量
    }
}
