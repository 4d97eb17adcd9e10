package com.tortatix.lolbigfoot.ui;

import android.app.Activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeroCommentLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final HeroCommentFragment fragment;

    HeroCommentLoadMoreListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the last row advances one page and appends its results to the current list,
        // only once the current page has brought rows: not while it loads, nor after one brought none.
        if (fragment.commentAdapter.getCount() <= (fragment.page - 1) * 15) {
            return;
        }
        fragment.page++;
        fragment.clearOnLoad = false;
        fragment.new LoadCommentsTask((Activity) fragment.activity, false).execute();

    }
}
