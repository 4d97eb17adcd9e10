/*
 * Dismisses the owning RequestTask's loading dialog, then cancels that task with interruption
 * allowed.
 */
package com.tortatix.sdk_178.ui;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final RequestTask task;

	DialogCancelListener(RequestTask requestTask) {
		this.task = requestTask;
	}

	public final void onClick(View view) {
		this.task.dialog.dismiss();
		this.task.cancel(true);
	}
}
