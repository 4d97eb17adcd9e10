/*
 * Removes the strategy shown in StratDetailActivity from the logged-in user's collection. The
 * server delete runs on a background thread, and HTTP or I/O errors are logged and give a null
 * result. On success, the local collect row, the id in the app-wide collected set and the button
 * label are all updated.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.common.ToastUtil;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.AsyncTaskForUserLogin;
import com.tortatix.lolbigfoot.storage.model.BaseResponse;
import com.tortatix.lolbigfoot.storage.model.StrategyIdResponse;

import java.io.IOException;

import org.apache.http.HttpException;

class UncollectStrategyTask extends AsyncTaskForUserLogin
{
  final StratDetailActivity activity;

  UncollectStrategyTask(StratDetailActivity activity, Context context)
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
      String json = new ApiClient().deleteStrategy(getUserId(), getToken(), this.activity.strategyId);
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
    return response;
  }

  @Override
  public void onFailure(BaseResponse response)
  {
    // Shows the server's message; unlike collecting, no code is checked here.
    ToastUtil.show(this.activity.context, response.getMsg());
  }

  @Override
  public void onNetworkError()
  {
    ToastUtil.show(this.activity.context, "请检查网络设置");
  }

  @Override
  public void onSuccess(BaseResponse response)
  {
    ToastUtil.show(this.activity.context, "取消收藏成功");
    // The local row key is the user id followed by the strategy id with no separator, e.g.
    // "user1" and "42" give "user142".
    this.activity.collectDao.deleteById(getUserId() + this.activity.strategyId);
    // Removing the id from LOLApplication.stringSet undoes the add made when collecting, and the
    // label goes back to the collect action.
    LOLApplication.stringSet.remove(this.activity.strategyId);
    this.activity.collectButton.setText("收藏");
  }
}
