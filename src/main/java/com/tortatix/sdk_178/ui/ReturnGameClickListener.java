/*
 * Button handler that closes every activity registered in ActivityStack with one tap, leaving
 * whatever screen lies beneath them.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

final class ReturnGameClickListener implements View.OnClickListener {
	final BaseWebViewFragment fragment;

	ReturnGameClickListener(BaseWebViewFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Closes every activity tracked by ActivityStack. The fragment field is not used.
	 */
	public final void onClick(View view) {
		ActivityStack.getInstance().finishAll();
	}
}
