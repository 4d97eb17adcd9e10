/*
 * AsyncTask that shows an optional loading dialog in onPreExecute and dismisses it in
 * onPostExecute; cancelling the dialog cancels the task.
 */
package com.tortatix.lolbigfoot.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private LoadingDialog loadingDialog;
	
	public LoadingTask(Activity activity, DialogInterface.OnCancelListener onCancelListener, boolean loginRequired, boolean promptLogin, boolean showLoading) {
		if (showLoading) {
			loadingDialog = new LoadingDialog(activity);
			// A cancelled task skips onPostExecute, which is fine here because the dialog's own
			// cancel has already closed it.
			loadingDialog.setOnCancelListener(new LoadingCancelListener(this, onCancelListener));
        }
	}
	
	/**
	 * 无参数启动：传入null数组，子类 doInBackground 中对 (Void[]) 或 (String[]) 的转换都成立
	 */
	public final AsyncTask<Params, Progress, Result> execute() {
		// The null array reaches doInBackground with params itself null, so subclasses must not
		// index it.
		return execute((Params[]) null);
	}
	
	@Override
	protected Result doInBackground(Params... params) {
		return null;
	}
	
	@Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        if (loadingDialog != null) {
        	loadingDialog.dismiss();
        }
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (loadingDialog != null) {
			loadingDialog.show();
        }
	}

}
