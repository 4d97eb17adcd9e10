/*
 * Click listener that steps back in the host's WebView history, and finishes the host's activity
 * once no earlier page is left.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final BaseWebViewFragment host;

	BackButtonListener(BaseWebViewFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		if (host.webView.canGoBack()) {
			host.webView.goBack();
		} else {
			host.finishActivity();
		}
	}
}
