/*
 * Asks the server, on a background thread, to collect the strategy shown in StratDetailActivity
 * for the logged-in user, and parses the reply into a StrategyIdResponse. The onSuccess, onFailure
 * and onNetworkError overrides react to the outcome by updating the toast, the app-wide set of
 * collected ids, the local collect table and the button label.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.bean.CollectListBean;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;
import com.tortatix.lolbigfoot.storage.model.StrategyIdResponse;

import java.io.IOException;

import org.apache.http.HttpException;

class CollectStrategyTask extends AsyncTaskForUserLogin
{
  final StratDetailActivity activity;

  CollectStrategyTask(StratDetailActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }

  @Override
  protected BaseResponse doInBackground(Void... params)
  {
    StrategyIdResponse response;
    try
    {
      // getUserId and getToken come from the login-aware base task.
      String json = new ApiClient().collectStrategy(getUserId(), getToken(), this.activity.strategyId);
      response = JsonUtils.fromJson(json, StrategyIdResponse.class);
    }
    catch (HttpException e)
    {
      e.printStackTrace();
      response = null;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      response = null;
    }
    // HTTP and I/O failures are logged and give a null result instead of being thrown.
    return response;
  }

  @Override
  public void onFailure(BaseResponse response)
  {
    ToastUtil.show(this.activity.context, response.getMsg());
    // 1006: already collected
    if (TextUtils.equals(response.getCode(), "1006"))
      this.activity.collectButton.setText("取消");
  }

  @Override
  public void onNetworkError()
  {
    ToastUtil.show(this.activity.context, "请检查网络设置");
  }

  @Override
  public void onSuccess(BaseResponse response)
  {
    ToastUtil.show(this.activity.context, "收藏成功");
    // The id goes into the app-wide collected set first, then a matching local row is built and
    // saved.
    LOLApplication.stringSet.add(this.activity.strategyId);
    CollectListBean collect = new CollectListBean();
    // Collect time is kept in whole seconds, e.g. 12345678 ms becomes 12345; CollectTimeComparator
    // sorts on this value.
    collect.setStrategy_collect_time(System.currentTimeMillis() / 1000L);
    collect.setStrategy_id(this.activity.strategyId);
    collect.setUser_id(getUserId());
    this.activity.collectDao.save(collect);
    // The button now offers the reverse action, the same label onFailure sets for code 1006.
    this.activity.collectButton.setText("取消");
  }

  @Override
  protected void onPreExecute()
  {
    // Adds nothing to the base task's own setup.
    super.onPreExecute();
  }
}
