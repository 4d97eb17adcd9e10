/*
 * Click handler for the web page's back button. It reads the fragment's webView field at click
 * time, so that field must be set before the first click.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

/**
 * webview后退按钮的处理
 */
final class WebBackClickListener implements View.OnClickListener {
	final BaseWebViewFragment fragment;

	WebBackClickListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Steps back through web history. With none left, the hosting activity is finished.
	 */
	public final void onClick(View view) {
		if (this.fragment.webView.canGoBack())
			this.fragment.webView.goBack();
		else
			this.fragment.finishHostActivity();
	}
}
