/*
 * When the HeroGridActivity pager settles on a page, the fragment at that index in the activity's
 * fragments list is asked to load its data; scroll callbacks take no action.
 */
package com.tortatix.lolbigfoot.ui;

import android.support.v4.view.ViewPager;

import com.tortatix.lolbigfoot.common.ViewPagerFragment;

class HeroGridPageChangeListener implements ViewPager.OnPageChangeListener {

    final HeroGridActivity activity;

    HeroGridPageChangeListener(HeroGridActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Each entry must be a ViewPagerFragment for the cast; loadData runs on every selection,
     * including a return to a page already seen.
     */
    @Override
    public void onPageSelected(int position) {

        ((ViewPagerFragment) activity.fragments.get(position))
                .loadData();
    }
}
