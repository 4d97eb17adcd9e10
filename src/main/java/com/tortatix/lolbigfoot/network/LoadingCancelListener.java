/*
 * Dialog cancel handler that cancels the owning LoadingTask first, then passes the cancel on to
 * the caller's listener when one was given.
 */
package com.tortatix.lolbigfoot.network;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingTask task;
	final DialogInterface.OnCancelListener listener;
	
	LoadingCancelListener(LoadingTask task, DialogInterface.OnCancelListener listener){
		this.task = task;
		this.listener = listener;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
		if (listener != null) {
			listener.onCancel(dialog);
		}
	}

}
