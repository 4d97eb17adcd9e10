/*
 * A Runnable that, when run, calls onBackPressed on the PaymentFragment given at construction, so
 * back handling can be posted and run later.
 */
package com.tortatix.sdk_178.pay.ui;

final class BackPressTask implements Runnable {
	final PaymentFragment host;

	BackPressTask(PaymentFragment host) {
		this.host = host;
	}

	/**
	 * Hands control to the fragment's own back-press handling.
	 */
	public final void run() {
		host.onBackPressed();
	}
}
