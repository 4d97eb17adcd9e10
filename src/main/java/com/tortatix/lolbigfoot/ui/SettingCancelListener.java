/*
 * Dialog cancel listener that holds a SettingActivity; its onCancel is empty, so canceling runs
 * nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnCancelListener {

	final SettingActivity activity;

	SettingCancelListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

}
