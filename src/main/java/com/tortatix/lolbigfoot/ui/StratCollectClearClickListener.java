/*
 * Click handler that opens StratCollectActivity's clear dialog by calling showClearDialog.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class StratCollectClearClickListener implements View.OnClickListener{

	final StratCollectActivity activity;

	StratCollectClearClickListener(StratCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearDialog();
	}
}
