package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.view.View;

class SettingLogoutClickListener implements View.OnClickListener {

	final SettingActivity activity;
	final AlertDialog dialog;

	SettingLogoutClickListener(SettingActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		// Cache clearing starts first, then the confirm dialog closes if it is still showing.
		activity.new ClearCacheTask(activity, true).execute(new Void[] {});
		if(dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
