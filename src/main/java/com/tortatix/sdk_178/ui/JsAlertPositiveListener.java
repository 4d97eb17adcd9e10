/*
 * Positive-button handler for the dialog BaseWebViewFragment.ChromeClient shows for a page's
 * JavaScript alert. Pressing it confirms the JsResult held from construction, which lets the
 * page's script continue.
 */
package com.tortatix.sdk_178.ui;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * webview的跳转alert对话框的回调处理
 */
final class JsAlertPositiveListener implements DialogInterface.OnClickListener {
	final BaseWebViewFragment.ChromeClient owner;
	final JsResult result;
	
	JsAlertPositiveListener(BaseWebViewFragment.ChromeClient owner,
			JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	/**
	 * Each JsResult must be confirmed or cancelled once, or the page stays blocked on the dialog.
	 */
	public final void onClick(DialogInterface dialogInterface, int which) {
		this.result.confirm();
	}
}
