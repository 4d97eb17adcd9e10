/*
 * Opens ActivityRegister with REGISTER_TAG, which shows the registration fragment, when the
 * register control in the local login fragment is clicked.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	final LocalLoginFragment fragment;
	RegisterClickListener(LocalLoginFragment fragment) {
		this.fragment = fragment;
	}
	public final void onClick(View view) {
		ActivityRegister.start(this.fragment.context, ActivityRegister.REGISTER_TAG);
	}
}
