package com.tortatix.sdk_178.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * webview的跳转alert对话框的回调处理
 */
final class JsConfirmNegativeListener implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener {
	final BaseWebViewFragment.ChromeClient owner;
	final JsResult result;
	JsConfirmNegativeListener(BaseWebViewFragment.ChromeClient owner,
			JsResult result) {
		this.owner = owner;
		this.result = result;
	}
	/**
	 * Cancelling resolves the JS dialog as declined and releases the waiting page.
	 */
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.result.cancel();
	}

	/**
	 * The back key or a touch outside resolves the JS dialog as declined too.
	 */
	public final void onCancel(DialogInterface dialogInterface) {
		this.result.cancel();
	}
}
