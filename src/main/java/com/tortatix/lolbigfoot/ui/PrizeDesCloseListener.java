/*
 * Click handler that closes the prize description screen by finishing its PrizeDesActivity.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class PrizeDesCloseListener implements View.OnClickListener {

	final PrizeDesActivity activity;

	PrizeDesCloseListener(PrizeDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
