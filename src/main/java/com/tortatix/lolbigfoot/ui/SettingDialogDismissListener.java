/*
 * Click handler that closes the given settings AlertDialog. The isShowing check makes a click on
 * an already closed dialog do nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.view.View;

class SettingDialogDismissListener implements View.OnClickListener {

	final SettingActivity activity;
	final AlertDialog dialog;

	SettingDialogDismissListener(SettingActivity activity, AlertDialog dialog) {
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
