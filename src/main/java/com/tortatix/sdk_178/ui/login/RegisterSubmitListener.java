package com.tortatix.sdk_178.ui.login;

import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;

final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterFragment fragment;
	RegisterSubmitListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		String str1 = this.fragment.nameInput.getText().toString().trim();
		String str2 = this.fragment.passwordInput.getText().toString().trim();
		// Unlike name and password, the email is not trimmed before the check.
		String str3 = this.fragment.emailInput.getText().toString();
		// Registration starts only when the fragment's check passes and the network is available.
		if ((RegisterFragment.checkInput(this.fragment, str1, str2, str3))
				&& (NetworkManager.getInstance(this.fragment.context).checkNetwork()))
			this.fragment.new RegisterTask(str1, str2, str3).execute();
	}
}
