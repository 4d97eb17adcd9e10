/*
 * Runs a background fetch that may first require a logged-in user, and turns its result into one
 * of three callbacks. On the UI thread, onPreExecute records whether the device is offline and,
 * when login is required, reads the stored user id and token for fetchData to use. If no user id
 * is stored, it starts a login or shows a toast and cancels the task. fetchData runs on the worker
 * thread, and handleResult dismisses the loading dialog and routes the BaseResponse to onSuccess,
 * onFailure or onNetworkError.
 */
package com.tortatix.lolbigfoot.network;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;
import com.tortatix.sdk_178.Platform178;

/**
 *
 * 关于需要登录的事件的AsyncTask
 *
 */
public abstract class AsyncTaskForUserLogin extends AsyncTask<Void, Void, BaseResponse > {

    private LoadingDialog loadingDialog;
    private boolean showLoading = true;
    private boolean promptLogin = true;

    private Context context;
    /**
     * True only when built with the Context constructor; the no-arg constructor leaves it false,
     * so no login check or loading dialog happens.
     */
    private boolean loginRequired;//默认为不需要登录
    /**
     * Recorded in onPreExecute but never stops the task; subclasses read it through isOffline.
     */
    private boolean offline;

    private String userId;
    private String token;

    /**
     * 获取数据，可能时间比较长，在子线程操作。
     */
    protected BaseResponse fetchData(Void... params){
    	//子类实现
        return null;
    }

    public AsyncTaskForUserLogin(){
    	
    }
    
    public AsyncTaskForUserLogin(Context context ) {
        this.context = context;
        this.loginRequired = true;
    }

    public void setPromptLogin(boolean promptLogin) {
        this.promptLogin = promptLogin;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void login(Context context, LoadingDialog loadingDialog) {
    	Platform178.getInstance().login(
                context, new LoginCallback(this, context, loadingDialog), false);
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public boolean isOffline() {
        return offline;
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e(getClass().getSimpleName(), "onPreExecute");
        if (LOLApplication.showNetworkErrorIfOffline(context)) {
            offline = true;
        } else {
            offline = false;
        }
        if (isLoginRequired()) {
            if (TextUtils.equals(LOLApplication.getUserIdString(context), "")) {
                if (promptLogin) {
                    login(context, loadingDialog);
                } else {
                    ToastUtil.show(context, "当前未登陆，请登陆后重试！");
                }
                // Cancelling here means onPostExecute is not called, so none of onSuccess,
                // onFailure or onNetworkError fires for this run.
                cancel(true);
            } else {
                // Captured on the UI thread so fetchData can read them on the worker thread
                // through getUserId and getToken.
                userId = LOLApplication.getUserIdString(context);
                token = Platform178.getInstance().getAccount(context).getToken();
                if (showLoading) {
                    // The cast requires context to be an Activity whenever login is required and
                    // showLoading is left true.
                    loadingDialog = new LoadingDialog((Activity) context);
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
            }
        }
    }

    protected void handleResult(BaseResponse aResult) {
        if (loadingDialog != null) {
        	loadingDialog.dismiss();
        }
        super.onPostExecute(aResult);
        if (aResult != null) {
            // A code of "0" is success; any other code, including a null one, goes to onFailure,
            // and a null response, such as the default fetchData returns, goes to onNetworkError.
            if (TextUtils.equals(aResult.getCode(), "0")) {
                onSuccess(aResult);
            } else {
                onFailure(aResult);
            }
        } else {
            onNetworkError();
        }
    }
     
    @Override
    protected BaseResponse doInBackground(Void... params) {
		return fetchData(params);
    }

    @Override
    protected void onPostExecute(BaseResponse response) {
    	handleResult(response);
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 数据获取成功
     *
     * @param status 返回状态
     */
    public abstract void onSuccess(BaseResponse status );

    /**
     * 数据获取失败
     *
     * @param status 返回状态
     */
    public abstract void onFailure(BaseResponse status );

    /**
     * 网络异常
     */
    public abstract void onNetworkError();
}
