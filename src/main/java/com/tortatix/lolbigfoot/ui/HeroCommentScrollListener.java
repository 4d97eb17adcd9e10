/*
 * Watches the comment list's scroll state. When scrolling stops with the first row in view, it
 * uses the fragment's loading flag to alternate between two list setups.
 */
package com.tortatix.lolbigfoot.ui;

import android.widget.AbsListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeroCommentScrollListener implements AbsListView.OnScrollListener {

    final HeroCommentFragment fragment;

    HeroCommentScrollListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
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

                    // The first stop at the top with loading false switches the list to
                    // PULL_FROM_END and sets loading, so the next stop there takes the else
                    // branch.
                    if (!fragment.loading) {
                        fragment.refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        fragment.loading = true;
                    } else {
                        // If comments are not enabled for the current content type, the comment
                        // count is updated and pulling from both ends is allowed again.
                        if (!fragment.isCommentEnabled(fragment.contentType)) {
                            fragment.updateCommentCount(fragment.contentType);
                            fragment.refreshList.setMode(PullToRefreshBase.Mode.BOTH);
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
