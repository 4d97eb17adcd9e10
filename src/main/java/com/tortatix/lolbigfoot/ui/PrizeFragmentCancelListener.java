/*
 * Dialog cancel listener that holds a PrizeFragment; its onCancel is empty, so canceling runs no
 * extra code.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class PrizeFragmentCancelListener implements DialogInterface.OnCancelListener {

	final PrizeFragment fragment;

	PrizeFragmentCancelListener(PrizeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
