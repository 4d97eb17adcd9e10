/*
 * Dialog button listener that finishes the host fragment's activity; the pressed button, given in
 * which, is not checked.
 */
package com.tortatix.sdk_178.pay.ui;

import android.content.DialogInterface;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final BaseFragment host;

	ConfirmDialogListener(BaseFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		host.finishActivity();
	}
}
