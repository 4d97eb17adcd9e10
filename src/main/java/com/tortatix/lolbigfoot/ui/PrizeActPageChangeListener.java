/*
 * Pager listener for PrizeActActivity that tells each newly selected page it is now shown; scroll
 * events are ignored.
 */
package com.tortatix.lolbigfoot.ui;

import android.support.v4.view.ViewPager;

import com.tortatix.lolbigfoot.common.ViewPagerFragment;

class PrizeActPageChangeListener implements ViewPager.OnPageChangeListener {

	final PrizeActActivity activity;

	PrizeActPageChangeListener(PrizeActActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	/**
	 * The fragment at the selected index in activity.fragments must be a ViewPagerFragment, or the
	 * cast throws.
	 */
	@Override
	public void onPageSelected(int position) {
		((ViewPagerFragment)activity.fragments.get(position)).onPageShown();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
