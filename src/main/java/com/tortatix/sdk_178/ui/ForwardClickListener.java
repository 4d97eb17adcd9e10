/*
 * On click, moves the fragment's WebView one page forward in its history, and does nothing when
 * there is no forward entry.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

/**
 * webview向前按钮的处理
 */
final class ForwardClickListener implements View.OnClickListener {
	final BaseWebViewFragment fragment;
	ForwardClickListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}
	public final void onClick(View view) {
		if (this.fragment.webView.canGoForward())
			this.fragment.webView.goForward();
	}
}
