package com.tortatix.sdk_178.pay.ui;

import com.tortatix.sdk_178.pay.PayManager;

final class PayDismissTask implements Runnable {
	final PaymentFragment host;

	PayDismissTask(PaymentFragment host) {
		this.host = host;
	}

	/**
	 * Tells PayManager the page found the token invalid; runs as a posted task.
	 */
	public final void run() {
		PayManager.getInstance().onTokenInvalid();
	}
}
