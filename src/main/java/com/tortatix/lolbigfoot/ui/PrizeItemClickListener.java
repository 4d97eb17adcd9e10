/*
 * Item click listener for the MyPrizeFragment list; its onItemClick is empty, so tapping a prize
 * row triggers nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;
import android.widget.AdapterView;

class PrizeItemClickListener implements AdapterView.OnItemClickListener{

	final MyPrizeFragment fragment;

	PrizeItemClickListener(MyPrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
