/*
 * Dialog button listener that only dismisses the dialog, leaving the host fragment and its
 * activity as they are.
 */
package com.tortatix.sdk_178.pay.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final BaseFragment host;

	DismissDialogListener(BaseFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		dialog.dismiss();
	}
}
