/*
 * End-of-list listener for MyPrizeFragment; onLastItemVisible is empty, so reaching the last row
 * loads nothing more.
 */
package com.tortatix.lolbigfoot.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PrizeLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final MyPrizeFragment fragment;

	PrizeLoadMoreListener(MyPrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
	}
}
