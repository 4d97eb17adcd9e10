/*
 * Self-reposting one-second countdown on the resend button. Starting at 60, it shows 60 down to 0
 * over 61 runs, then on the next run resets to 60, enables the button and restores its label. A
 * failed network check jumps to -1, which ends the countdown one second later.
 */
package com.tortatix.sdk_178.ui;

import com.tortatix.sdk_178.util.NetworkManager;

final class CountdownTask implements Runnable {
	final VerificationFragment owner;
	private int secondsLeft;

	CountdownTask(VerificationFragment owner) {
		this.owner = owner;
		this.secondsLeft = 60;
	}

	@Override
	public final void run() {
		if (this.secondsLeft >= 0) {
			this.owner.resendButton.setText((this.secondsLeft) + "秒");
			if (NetworkManager.getInstance(owner.context).checkNetwork()) {
				this.secondsLeft -= 1;
			} else {
				this.secondsLeft = -1;
			}
			this.owner.handler.postDelayed(this, 1000);
		} else {
			this.secondsLeft = 60;
			this.owner.resendButton.setEnabled(true);
			this.owner.resendButton.setText("重新发送");
		}
	}
}
