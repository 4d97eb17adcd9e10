/*
 * Click handler that closes the given AlertDialog for StratCollectActivity. The isShowing check
 * makes a click on an already closed dialog do nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.view.View;

class StratCollectDialogDismissListener implements View.OnClickListener {

	final StratCollectActivity activity;
	final AlertDialog dialog;

	StratCollectDialogDismissListener(StratCollectActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
