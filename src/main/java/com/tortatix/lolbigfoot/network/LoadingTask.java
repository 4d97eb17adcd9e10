package com.tortatix.lolbigfoot.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

public abstract class LoadingTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	private LoadingDialog loadingDialog;
	
	public LoadingTask(Activity activity, DialogInterface.OnCancelListener onCancelListener, boolean loginRequired, boolean promptLogin, boolean showLoading) {
		if (showLoading) {
			loadingDialog = new LoadingDialog(activity);
			loadingDialog.setOnCancelListener(new LoadingCancelListener(this));
        }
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
