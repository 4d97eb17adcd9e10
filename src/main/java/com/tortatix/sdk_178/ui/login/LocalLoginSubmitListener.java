/*
 * Validates the local login form and starts LocalLoginTask. Empty fields, accounts longer than 45
 * characters and accounts that are not emails each stop with a toast.
 */
package com.tortatix.sdk_178.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;
import com.tortatix.sdk_178.util.StringUtils;
import com.tortatix.sdk_178.util.ToastUtils;

/**
 * 本地账号登陆界面
 */
final class LocalLoginSubmitListener implements View.OnClickListener {
	final LocalLoginFragment fragment;

	LocalLoginSubmitListener(LocalLoginFragment fragment) {
		this.fragment = fragment;
	}

	public final void onClick(View view) {
		String account = this.fragment.accountInput.getText().toString().trim();
		String password = this.fragment.passwordInput.getText().toString().trim();
		// The account text 178SDK-Version shows the SDK version. It is checked before the
		// empty-field test, so it works even with an empty password.
		if ("178SDK-Version".equals(account)) {
			ToastUtils.showToast(this.fragment.context, "178SDK-Version:"
					+ this.fragment.getLocalizedString("lib_178sdk_version"));
		} else if (TextUtils.isEmpty(account) || (TextUtils.isEmpty(password)))
			ToastUtils.showToast(this.fragment.context,
					this.fragment.getLocalizedString("LocalLoginFragment_2"));
		else {
			// Example: a trimmed account of 46 characters is rejected here, before the email
			// format check, while 45 characters passes.
			if (account.length() > 45) {
				ToastUtils.showToast(this.fragment.context,
						this.fragment.getLocalizedString("SendEmailLengthLimit"));
				return;
			}

			// The account must be a valid e-mail to go on. Otherwise the invalid-email
			// message is shown.
			if (!StringUtils.isEmail(account)) {
				ToastUtils
						.showToast(
								this.fragment.context,
								this.fragment
										.getLocalizedString("LocalLoginFragment_email_invalid"));
				return;
			}

			// The task runs only when a network is present; this listener adds no message of its
			// own otherwise.
			if (NetworkManager.getInstance(this.fragment.context)
					.checkNetwork()) {
				fragment.new LocalLoginTask(this.fragment.context, account, password)
						.execute();
			}
		}
	}
}
