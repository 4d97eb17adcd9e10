/*
 * Opens ActivityRegister on SEND_EMAIL_FRAGMENT, so readIntent's default fragment type 0 applies,
 * when this control is clicked.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

final class SendEmailClickListener implements View.OnClickListener {
	final LocalLoginFragment fragment;

	SendEmailClickListener(LocalLoginFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		ActivityRegister.start(this.fragment.context, "SEND_EMAIL_FRAGMENT");
	}
}
