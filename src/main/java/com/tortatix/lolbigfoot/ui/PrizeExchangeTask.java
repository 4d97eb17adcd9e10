/*
 * Runs a prize exchange for PrizeDesActivity as a login-aware background task. onPreExecute checks
 * the stored point balance against the prize cost and cancels the task before any request if the
 * balance is too low or unreadable. fetchData posts the purchase, and the result callbacks update
 * the stored balance, the button text and the button colour.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.PreferencesUtil;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;

import java.io.IOException;

import org.apache.http.HttpException;

class PrizeExchangeTask extends AsyncTaskForUserLogin {

	final PrizeExchangeClickListener owner;

	PrizeExchangeTask(PrizeExchangeClickListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPreExecute() {
		// Greys the button while the request runs; the failure, network-error and cancel paths turn
		// it green again.
		owner.activity.checkButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.color_dark_gray));
		setPromptLogin(false);
		// With no user id, the balance check is skipped and the task goes straight to the base
		// setup.
		if (!LOLApplication.getUserIdString(owner.activity).equals("")) {
			String coinCount = PreferencesUtil.getInstance(owner.activity).getCoinCount();
			// An empty or "--" stored balance is unknown.
			if (!coinCount.equals("") && TextUtils.isDigitsOnly(coinCount)) {
				// Both values are compared as integers. For example, a balance of "120" and a cost
				// of "150" give 120 < 150, so the toast shows and the task is cancelled.
				if (Integer.valueOf(coinCount) < Integer.valueOf(owner.activity.prize.getPrize_cost())) {
					ToastUtil.show(owner.activity, "余额不足，可完成相关任务获取更多积分");
					cancel(true);
					// Returning here skips super.onPreExecute; after cancel(true), AsyncTask ends
					// the task in onCancelled.
					return;
				}
			} else {
				ToastUtil.show(owner.activity, "当前积分无法获取，请稍后再试");
				cancel(true);
				return;
			}
		}
		super.onPreExecute();
	}

	@Override
	protected BaseResponse fetchData(Void... params) {
		CoinResponse b = null;
		try {
			// Sends the stored balance string with the prize id and cost. On an HTTP or I/O error
			// the exception is printed and null is returned.
			b = JsonUtils.fromJson(new ApiClient().buyPrize(getUserId(), getToken(), PreferencesUtil.getInstance(owner.activity).getCoinCount(), owner.activity.prize.getPrize_id(), owner.activity.prize.getPrize_cost()), CoinResponse.class);
		} catch (HttpException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
	}

	@Override
	protected void onCancelled() {
		owner.activity.checkButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.color_green));
	}

	@Override
	public void onNetworkError() {
		owner.activity.checkButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.color_green));
	}

	@Override
	public void onFailure(BaseResponse response) {
		ToastUtil.show(owner.activity, response.getMsg());
		owner.activity.checkButton.setBackgroundColor(owner.activity.getResources().getColor(R.color.color_green));
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// A response without a coin count leaves the stored balance unchanged.
		if (((CoinResponse)response).getResult().getCoinCount() != null) {
			PreferencesUtil.getInstance(owner.activity).setCoinCount(((CoinResponse)response).getResult().getCoinCount());
		}
		ToastUtil.show(owner.activity, "兑换成功");
		// The button stays grey and keeps this text, which PrizeExchangeClickListener checks to
		// ignore further clicks.
		owner.activity.checkButton.setText("兑换成功");
	}
}
