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

/**
 * Adds the strategy to the user's server collection, then records it in the local collect table
 * and stringSet.
 */
class CollectStrategyTask extends AsyncTaskForUserLogin
{
  final StratDetailActivity activity;

  CollectStrategyTask(StratDetailActivity paramStratDetailActivity, Context paramContext)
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
      // getUserId and getToken come from the login-aware base task.
      String str = new ApiClient().collectStrategy(getUserId(), getToken(), this.activity.strategyId);
      localStrategyIdResponse = JsonUtils.fromJson(str, StrategyIdResponse.class);
    }
    catch (HttpException localHttpException)
    {
      localHttpException.printStackTrace();
      // Either network exception leaves the result null.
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
    // The server message is shown for any failure code.
    ToastUtil.show(this.activity.context, paramBaseResponse.getMsg());
    // 1006: already collected
    if (TextUtils.equals(paramBaseResponse.getCode(), "1006"))
      this.activity.collectButton.setText("取消");
  }

  @Override
  public void onNetworkError()
  {
    ToastUtil.show(this.activity.context, "请检查网络设置");
  }

  @Override
  public void onSuccess(BaseResponse paramBaseResponse)
  {
    ToastUtil.show(this.activity.context, "收藏成功");
    LOLApplication.stringSet.add(this.activity.strategyId);
    CollectListBean localCollectListBean = new CollectListBean();
    // Stored in seconds, matching the collect-time comparator; for example, 1700000000123 ms
    // becomes 1700000000.
    localCollectListBean.setStrategy_collect_time(System.currentTimeMillis() / 1000L);
    localCollectListBean.setStrategy_id(this.activity.strategyId);
    localCollectListBean.setUser_id(getUserId());
    this.activity.collectDao.save(localCollectListBean);
    LOLApplication.stringSet.add(this.activity.strategyId);
    // The button now offers the reverse action, cancelling the collection.
    this.activity.collectButton.setText("取消");
  }

  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
  }
}
