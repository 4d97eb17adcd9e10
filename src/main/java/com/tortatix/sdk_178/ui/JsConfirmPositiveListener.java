/*
 * Resolves a JavaScript dialog's JsResult as confirmed when the positive button is clicked, the
 * counterpart of the negative listener, which cancels it.
 */
package com.tortatix.sdk_178.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * webview的跳转alert对话框的回调处理
 */
final class JsConfirmPositiveListener implements DialogInterface.OnClickListener {
	final BaseWebViewFragment.ChromeClient owner;
	final JsResult result;
	JsConfirmPositiveListener(BaseWebViewFragment.ChromeClient owner,
			JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.result.confirm();
	}
}
