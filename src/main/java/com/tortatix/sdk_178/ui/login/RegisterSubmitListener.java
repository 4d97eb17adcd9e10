/*
 * Reads the registration form and runs RegisterTask only when RegisterFragment.checkInput accepts
 * it and the network check passes. Name and password are trimmed, while the email is passed
 * exactly as typed.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;

final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterFragment fragment;
	RegisterSubmitListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		String name = this.fragment.nameInput.getText().toString().trim();
		String password = this.fragment.passwordInput.getText().toString().trim();
		String email = this.fragment.emailInput.getText().toString();
		if ((RegisterFragment.checkInput(this.fragment, name, password, email))
				&& (NetworkManager.getInstance(this.fragment.context).checkNetwork()))
			this.fragment.new RegisterTask(name, password, email).execute();
	}
}
