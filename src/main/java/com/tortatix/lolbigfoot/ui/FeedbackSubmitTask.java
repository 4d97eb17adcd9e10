/*
 * Background task that posts user feedback. onPreExecute switches off the login requirement.
 * fetchData reads the contact and suggestion fields from the owning listener's activity and posts
 * them through ApiClient. onSuccess, onFailure and onNetworkError then report the outcome with a
 * toast, and success also clears both fields.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;

import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;

import java.io.IOException;

import org.apache.http.HttpException;

class FeedbackSubmitTask extends AsyncTaskForUserLogin {

    final FeedbackSubmitClickListener owner;

    FeedbackSubmitTask(FeedbackSubmitClickListener feedbackSubmitClickListener, Context context) {
        super(context);
        owner = feedbackSubmitClickListener;
    }

    @Override
    protected void onPreExecute() {
        // The flag is set before the base onPreExecute runs, so that step already has login
        // switched off.
        super.setLoginRequired(false);
        super.onPreExecute();
    }

    @Override
    protected BaseResponse fetchData(Void... params) {
        BaseResponse baseResponse = null;
        try {
            String content = "";

            // feedback text is limited to 500 characters
            if (owner.activity.editSuggest.getText().toString().length() > 500) {
                // For example, a 620-character suggestion keeps indexes 0 to 499, which is exactly
                // 500 characters.
                content = owner.activity.editSuggest.getText().toString().substring(0, 500);
            } else {
                content = owner.activity.editSuggest.getText().toString();
            }

            // The contact field is sent uncapped, and the raw reply text is parsed into a plain
            // BaseResponse.
            baseResponse = JsonUtils.fromJson(new ApiClient().postSuggest(owner.activity.editAddress.getText().toString(), content), BaseResponse.class);
        } catch (HttpException e) {
            e.printStackTrace();
            baseResponse = null;
        } catch (IOException e) {
            e.printStackTrace();
            baseResponse = null;
        }
        return baseResponse;
    }

    @Override
    public void onSuccess(BaseResponse result) {
        ToastUtil.showLongToast(owner.activity, "感谢您对本软件的关注，我们会尽快处理您的意见。如有需要请联系我们。");
        // Clearing the contact field also restores its phone-or-email hint, so the form looks
        // fresh for another submission.
        owner.activity.editAddress.setText("");
        owner.activity.editAddress.setHint("手机号/邮箱");
        owner.activity.editSuggest.setText("");
    }

    @Override
    public void onNetworkError() {
        ToastUtil.showToast(owner.activity, "网络连接错误");
    }

    @Override
    public void onFailure(BaseResponse baseResponse) {
        // Shows the message carried by the failed response itself.
        ToastUtil.showToast(owner.activity, baseResponse.getMsg());
    }
}
