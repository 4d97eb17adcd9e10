/*
 * Sends a strategy delete request with a null strategy argument as a login-aware background task.
 * On success it empties the list and every local copy of the collected strategies. onPreExecute
 * cancels the task with a toast when the device is offline. onFailure shows a toast, while
 * onNetworkError only writes a log line.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;

import java.io.IOException;

import org.apache.http.HttpException;

class StratCollectClearTask extends AsyncTaskForUserLogin {

	final StratCollectClearConfirmListener owner;

	StratCollectClearTask(StratCollectClearConfirmListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		if (!LOLApplication.isNetworkConnected(owner.activity)) {
			ToastUtil.show(owner.activity, "当前处于离线状态，请联网后重试!");
			// When offline, super.onPreExecute is skipped and the task is cancelled before any
			// request is sent.
			cancel(true);
		} else {
			super.onPreExecute();
		}
	}

	@Override
	protected BaseResponse fetchData(Void... params) {
		BaseResponse b = null;
		try {
			// On an HTTP or I/O error the exception is printed and null is returned as the
			// response.
			b = JsonUtils.fromJson(new ApiClient().deleteStrategy(getUserId(), getToken(), null), BaseResponse.class);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Clears the adapter, the local table, the loaded local rows and the shared set together, so
		// none keeps a deleted entry. Then it hides the clear-all view.
		owner.activity.adapter.clearStrats();
		owner.activity.collectDao.deleteAll();
		owner.activity.localCollects = null;
		LOLApplication.stringSet.clear();
		ToastUtil.show(owner.activity, "清空完毕");
		owner.activity.clearAllView.setVisibility(View.GONE);
	}

	@Override
	public void onFailure(BaseResponse response) {
		ToastUtil.show(owner.activity, "网络请求失败，请稍后重试!");
	}

	@Override
	public void onNetworkError() {
		Log.e(owner.activity.TAG, "doRequestFail");
	}
}
