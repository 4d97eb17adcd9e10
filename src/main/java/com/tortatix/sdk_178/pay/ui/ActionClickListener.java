/*
 * Click listener that runs the host fragment's onBackPressed, whatever view was tapped.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final BaseFragment host;

	ActionClickListener(BaseFragment host) {
		this.host = host;
	}

	public final void onClick(View view) {
		host.onBackPressed();
	}
}
