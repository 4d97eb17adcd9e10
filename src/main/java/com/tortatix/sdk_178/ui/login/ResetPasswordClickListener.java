/*
 * Reads both password fields, trimmed. When checkPasswords accepts them, it stores the new
 * password on the fragment, then runs ResetPasswordTask if the network check passes. The password
 * is stored even when the network check then fails.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;

final class ResetPasswordClickListener implements View.OnClickListener {
	final ResetPasswordFragment fragment;

	ResetPasswordClickListener(ResetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		String newPassword = this.fragment.newPasswordInput.getText().toString()
				.trim();
		String checkPassword = this.fragment.checkPasswordInput.getText().toString()
				.trim();

		if (ResetPasswordFragment.checkPasswords(this.fragment, newPassword, checkPassword)) {
			this.fragment.password = newPassword;

			if (NetworkManager.getInstance(this.fragment.context)
					.checkNetwork())
				this.fragment.new ResetPasswordTask().execute();
		}
	}
}
