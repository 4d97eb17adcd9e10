/*
 * Click listener that moves the host's WebView one page forward, and does nothing when there is no
 * forward history.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.View;

final class ForwardButtonListener implements View.OnClickListener {
	final BaseWebViewFragment host;

	ForwardButtonListener(BaseWebViewFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (host.webView.canGoForward()) {
			host.webView.goForward();
		}
	}
}
