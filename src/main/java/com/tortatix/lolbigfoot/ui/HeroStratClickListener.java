/*
 * Click handler that starts a new LoadStratTask with true as its second argument;
 * HeroStratRefreshListener starts the same task with false.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.view.View;

class HeroStratClickListener implements View.OnClickListener {

    final HeroStratFragment fragment;

    HeroStratClickListener(HeroStratFragment heroStratFragment) {
        fragment = heroStratFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.new LoadStratTask((Activity)fragment.context, true).execute();
    }
}
