/*
 * Runnable that sets the control bar title to the string captured at construction.
 */
package com.tortatix.sdk_178.pay.ui;

final class SetTitleTask implements Runnable {
	final PaymentFragment host;
	final String title;

	SetTitleTask(PaymentFragment host, String title) {
		this.host = host;
		this.title = title;
	}

	public final void run() {
		host.webViewControl.setTitle(title);
	}
}
