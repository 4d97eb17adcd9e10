/*
 * Closes the held alert dialog when the view is clicked, but only while the dialog is showing, so
 * a repeated click does nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
	final LoginSlidingFragment.ClickListener loginHolder;
	final AlertDialog dialog;
	DialogDismissListener(final LoginSlidingFragment.ClickListener loginHolder,
			final AlertDialog dialog) {
		this.loginHolder = loginHolder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
