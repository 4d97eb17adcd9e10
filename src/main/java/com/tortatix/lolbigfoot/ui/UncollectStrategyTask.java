package com.tortatix.lolbigfoot.ui;

import android.content.Context;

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

/**
 * Removes the strategy from the user's server collection, then from the local table and stringSet.
 */
class UncollectStrategyTask extends AsyncTaskForUserLogin
{
  final StratDetailActivity activity;

  UncollectStrategyTask(StratDetailActivity paramStratDetailActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramStratDetailActivity;
  }

  @Override
  protected BaseResponse doInBackground(Void... paramArrayOfVoid)
  {
    StrategyIdResponse localStrategyIdResponse;
    try
    {
      // Uses the same credentials as collecting; either exception leaves the result null.
      String str = new ApiClient().deleteStrategy(getUserId(), getToken(), this.activity.strategyId);
      localStrategyIdResponse = JsonUtils.fromJson(str, StrategyIdResponse.class);
    }
    catch (HttpException localHttpException)
    {
      localHttpException.printStackTrace();
      localStrategyIdResponse = null;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      localStrategyIdResponse = null;
    }
    return localStrategyIdResponse;
  }

  @Override
  public void onFailure(BaseResponse paramBaseResponse)
  {
    // A failure leaves local state and the button text unchanged.
    ToastUtil.show(this.activity.context, paramBaseResponse.getMsg());
  }

  @Override
  public void onNetworkError()
  {
    ToastUtil.show(this.activity.context, "请检查网络设置");
  }

  @Override
  public void onSuccess(BaseResponse paramBaseResponse)
  {
    ToastUtil.show(this.activity.context, "取消收藏成功");
    CollectListBean localCollectListBean = new CollectListBean();
    localCollectListBean.setStrategy_id(this.activity.strategyId);
    localCollectListBean.setUser_id(getUserId());
    // The local row key is the user name followed by the strategy id with no separator, e.g.
    // "user1" and "42" give "user142".
    this.activity.collectDao.deleteById(getUserId() + this.activity.strategyId);
    LOLApplication.stringSet.remove(this.activity.strategyId);
    this.activity.collectButton.setText("收藏");
  }
}
