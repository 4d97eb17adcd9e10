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
        // Reaching the last row advances one page and appends its results to the current list.
        fragment.page++;
        fragment.clearOnLoad = false;
        fragment.new LoadCommentsTask((Activity) fragment.activity, false).execute();

    }
}
