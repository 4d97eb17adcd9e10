/*
 * Runs the dialog's positiveListener when one is set, then dismisses the dialog whether or not a
 * listener was set.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.View;

class PositiveButtonListener implements View.OnClickListener {

	final AlertDialog dialog;

	PositiveButtonListener(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.positiveListener != null) {
			dialog.positiveListener.onClick(v);
		}
		dialog.dismiss();
	}
}
