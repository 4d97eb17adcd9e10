/*
 * On click, stops the page that the fragment's WebView is currently loading.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

/**
 * webview停止加载按钮的处理
 */
final class StopClickListener implements View.OnClickListener {
	final BaseWebViewFragment fragment;

	StopClickListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}
	public final void onClick(View view) {
		this.fragment.webView.stopLoading();
	}
}
