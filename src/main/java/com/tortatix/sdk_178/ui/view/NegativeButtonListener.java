/*
 * Runs the dialog's negativeListener when one is set, then dismisses the dialog whether or not a
 * listener was set.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {

	final AlertDialog dialog;

	NegativeButtonListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.negativeListener != null) {
			dialog.negativeListener.onClick(v);
		}
		dialog.dismiss();
	}
}
