/*
 * Click handler for the prize exchange button that starts a PrizeExchangeTask for the activity's
 * prize.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class PrizeExchangeClickListener implements View.OnClickListener {

	final PrizeDesActivity activity;

	PrizeExchangeClickListener(PrizeDesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// PrizeExchangeTask sets this exact text on the button after a successful exchange, so any
		// later click does nothing.
		if (activity.checkButton.getText().toString().trim().equals("兑换成功")) {
			return;
		}
		new PrizeExchangeTask(PrizeExchangeClickListener.this, activity).execute(new Void[] {});
	}
}
