/*
 * Dialog cancel listener that holds an AddHeroGridActivity; its onCancel is empty, so canceling
 * runs no extra code.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class AddHeroGridCancelListener implements DialogInterface.OnCancelListener {

	final AddHeroGridActivity activity;

	AddHeroGridCancelListener(AddHeroGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
