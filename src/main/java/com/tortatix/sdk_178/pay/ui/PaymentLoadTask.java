package com.tortatix.sdk_178.pay.ui;

final class PaymentLoadTask implements Runnable {
	final PaymentFragment.JsBridge host;

	PaymentLoadTask(PaymentFragment.JsBridge host) {
		this.host = host;
	}

	/**
	 * Loads the order page into the fragment's own WebView.
	 */
	public final void run() {
		PaymentFragment.loadOrderPage(host.fragment, host.fragment.webView);
	}
}
