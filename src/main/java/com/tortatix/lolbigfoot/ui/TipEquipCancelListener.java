/*
 * Dialog cancel listener that holds a ShowTipEquip; its onCancel is empty, so canceling runs
 * nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class TipEquipCancelListener implements DialogInterface.OnCancelListener {

	final ShowTipEquip activity;

	TipEquipCancelListener(ShowTipEquip activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
