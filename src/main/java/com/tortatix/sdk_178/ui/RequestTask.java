/*
 * AsyncTask base for network requests that can show a loading dialog before running and turns the
 * returned BaseResult into UI feedback afterwards. Subclasses supply doInBackground. onPostExecute
 * dismisses the dialog and routes on the result code to onSuccess, onFailure, onInvalidToken or a
 * fixed network-error toast. The dialog field is package-visible so that DialogCancelListener can
 * dismiss it before it cancels the task.
 */
package com.tortatix.sdk_178.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.bean.BaseResult;
import com.tortatix.sdk_178.util.DialogFactory;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.util.ToastUtils;

/**
 * 网络请求任务的处理
 */
public abstract class RequestTask extends AsyncTask<Void, Void, BaseResult<?>> {
	public static final String TAG = RequestTask.class.getSimpleName();
	private Context context;
	private String message;
	private boolean showDialog;
	Dialog dialog;

	public RequestTask(Context context, String message) {
		// Shows the loading dialog by default.
		this(context, message, true);
	}

	public RequestTask(Context context, String message, boolean showDialog) {
		this.context = context;
		this.message = message;
		this.showDialog = showDialog;
	}

	protected void onSuccess() {
	}

	protected void onFailure(BaseResult<?> result) {
		// A null result or an empty message falls back to the fixed network-error toast; otherwise
		// the server message is shown unchanged.
		if (result == null || TextUtils.isEmpty(result.getMsg())) {
			// 对网络错误等的特别处理
			ToastUtils.showToast(context,
					"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
			return;
		}
		// 根据后台返回错误代码和消息做出相应处理

		ToastUtils.showToast(context, "" + result.getMsg());
	}

	/**
	 * Reached for code 16. Besides showing the toast it logs out the PlatformSession, so an
	 * override that skips super also skips the logout.
	 */
	protected void onInvalidToken() {
		ToastUtils.showToast(context,
				"\u672c\u6b21\u767b\u5f55\u5931\u6548\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01");
		PlatformSession.getInstance().logout(context);
	}

	@Override
	protected void onPostExecute(BaseResult result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (context == null)
			return;

		// A null result skips every callback and only shows a fixed toast.
		if (result == null) {
			ToastUtils.showToast(context,
					"\u672a\u77e5\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\uff0c\u6216\u91cd\u65b0\u542f\u52a8\u6e38\u620f\uff01");
			return;
		}
		// Codes 0 and 16 and -1 have their own branches; code 1 and any unlisted code, such as 5,
		// go to onFailure.
		switch (result.getCode()) {
		case 0:
			Logger.debugTagged(TAG, "HttpResponseCode.SUCCEED");
			onSuccess();
			break;
		case 1:
			Logger.debugTagged(TAG, "HttpResponseCode.FAILED");
			onFailure(result);
			break;
		case 16:
			Logger.debugTagged(TAG, "HttpResponseCode.INVALID_TOKEN");
			onInvalidToken();
			break;
		case -1:
			Logger.debugTagged(TAG, "HttpResponseCode.NETWORK_ERROR");
			ToastUtils.showToast(context,
					"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
			break;
		default:
			Logger.debugTagged(TAG, "HttpResponseCode.default");
			onFailure(result);
			break;
		}
	}

	@Override
	protected void onPreExecute() {
		if (context == null) {
			this.cancel(true);
		}

		if (showDialog) {
			// The dialog is built only once, with a DialogCancelListener attached, so its cancel
			// control both dismisses it and cancels this task.
			if (dialog == null) {
				dialog = DialogFactory.createLoadingDialog(context, message,
						new DialogCancelListener(this));
			}
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		}
	}
}
