/*
 * When the comment input gains focus, the fragment refreshes its tab state for the current content
 * type, clears the loading flag and switches pull-to-refresh off; losing focus does nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HeroCommentFocusListener implements View.OnFocusChangeListener{

    final HeroCommentFragment fragment;

    HeroCommentFocusListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus)
        {
            fragment.updateTabState(fragment.contentType);
            fragment.loading = false;
            fragment.refreshList.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }
}
