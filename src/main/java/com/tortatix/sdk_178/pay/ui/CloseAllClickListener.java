/*
 * Click listener that finishes every activity registered in PayActivityStack and empties it,
 * whichever view was tapped.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.View;

final class CloseAllClickListener implements View.OnClickListener {
	final BaseWebViewFragment host;

	CloseAllClickListener(BaseWebViewFragment host) {
		this.host = host;
	}

	@Override
	public final void onClick(View view) {
		PayActivityStack.getInstance().finishAll();
	}
}
