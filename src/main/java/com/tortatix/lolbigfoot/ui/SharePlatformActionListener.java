package com.tortatix.lolbigfoot.ui;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Maps share outcomes to handler messages: 2 complete, 3 error, 4 cancel. Each outcome also hides
 * the loading dialog.
 */
class SharePlatformActionListener
  implements PlatformActionListener
{
  final StratDetailActivity activity;

  SharePlatformActionListener(StratDetailActivity paramStratDetailActivity)
  {
    this.activity = paramStratDetailActivity;
  }

  @Override
  public void onCancel(Platform paramPlatform, int paramInt)
  {
    this.activity.handler.sendEmptyMessage(4);
    Log.e("shareLOL", "onCancel when share");
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  @Override
  public void onComplete(Platform paramPlatform, int paramInt, HashMap<String, Object> paramHashMap)
  {
    this.activity.handler.sendEmptyMessage(2);
    Log.e("shareLOL", "onComplete when share");
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  @Override
  public void onError(Platform paramPlatform, int paramInt, Throwable paramThrowable)
  {
    this.activity.handler.sendEmptyMessage(3);
    // Logs the error message, so paramThrowable must be non-null here.
    Log.e("shareLOL", "onError when share=" + paramThrowable.getMessage());
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }
}
