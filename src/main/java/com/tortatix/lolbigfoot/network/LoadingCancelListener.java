package com.tortatix.lolbigfoot.network;

import android.content.DialogInterface;

class LoadingCancelListener implements DialogInterface.OnCancelListener {
	final LoadingTask task;
	
	LoadingCancelListener(LoadingTask task){
		this.task = task;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
