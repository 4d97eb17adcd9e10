/*
 * When the network check passes, disables the resend button, starts the countdown at once and runs
 * SendCodeTask; without network the click does nothing.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

import com.tortatix.sdk_178.util.NetworkManager;

final class ResendClickListener implements View.OnClickListener {
	final VerificationFragment host;

	ResendClickListener(VerificationFragment host) {
		this.host = host;
	}

	public final void onClick(View view) {
		if (NetworkManager.getInstance(host.context).checkNetwork()) {
			host.resendButton.setEnabled(false);
			host.handler.postDelayed(host.countdownTask, 0);
			host.new SendCodeTask().execute();
		}
	}
}
