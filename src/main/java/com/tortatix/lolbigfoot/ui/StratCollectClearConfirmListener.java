/*
 * Confirm button of the clear dialog. It starts StratCollectClearTask first and then dismisses the
 * dialog if it is still showing.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.view.View;

class StratCollectClearConfirmListener implements View.OnClickListener {

	final StratCollectActivity activity;
	final AlertDialog dialog;

	StratCollectClearConfirmListener(StratCollectActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// The task is tied to this listener so it can reach the activity through owner.
		new StratCollectClearTask(StratCollectClearConfirmListener.this, activity).execute(new Void[] {});
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
