/*
 * Dialog cancel listener that holds a MyPrizeFragment; its onCancel is empty, so canceling runs
 * nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class PrizeCancelListener implements DialogInterface.OnCancelListener {

	final MyPrizeFragment fragment;

	PrizeCancelListener(MyPrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
