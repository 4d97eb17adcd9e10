/*
 * Click listener, attached by BaseFragment to its back text, that calls the host's overridable
 * onBack.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final BaseFragment host;

	BackClickListener(BaseFragment host) {
		this.host = host;
	}

	public final void onClick(View view) {
		host.onBack();
	}
}
