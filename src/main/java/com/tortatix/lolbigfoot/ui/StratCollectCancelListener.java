/*
 * Dialog cancel listener that holds a StratCollectActivity; its onCancel is empty, so canceling
 * runs nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class StratCollectCancelListener implements DialogInterface.OnCancelListener {

	final StratCollectActivity activity;

	StratCollectCancelListener(StratCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
