/*
 * Runnable that loads the host's orderUrl into its WebView, reading both fields at the moment it
 * runs.
 */
package com.tortatix.sdk_178.pay.ui;

final class PaymentLoadTask implements Runnable {
	final PaymentFragment host;

	PaymentLoadTask(PaymentFragment host) {
		this.host = host;
	}

	public final void run() {
		host.webView.loadUrl(host.orderUrl);
	}
}
