package com.tortatix.lolbigfoot.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.FileOutputStream;

/**
 * Download callbacks for the share image; every outcome hides the loading dialog.
 */
class WeiboShareResponseHandler extends BinaryHttpResponseHandler
{
  final StratDetailActivity activity;

  WeiboShareResponseHandler(StratDetailActivity paramStratDetailActivity)
  {
    this.activity = paramStratDetailActivity;
  }

  @Override
  public void onStart()
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  // saves the downloaded image and shares it to Sina Weibo
  @Override
  public void onSuccess(byte[] paramArrayOfByte)
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
    // Each share overwrites the same cache file, temp.jpg.
    String str = this.activity.getCacheDir() + "/temp.jpg";
    try
    {
      FileOutputStream localFileOutputStream = new FileOutputStream(str);
      try
      {
        localFileOutputStream.write(paramArrayOfByte);
      }
      finally
      {
        // The stream is closed before sharing so the image file is complete when read, and
        // also when the write fails.
        localFileOutputStream.close();
      }
      Platform localPlatform = ShareSDK.getPlatform(this.activity, SinaWeibo.NAME);
      String str2 = this.activity.strat.strategy_name + this.activity.strat.strategy_link + "（分享自LOL英雄酒馆）";
      SinaWeibo.ShareParams localShareParams = new SinaWeibo.ShareParams();
      localShareParams.setText(str2);
      localShareParams.setImagePath(str);
      // Share results then arrive through the activity's shareListener.
      localPlatform.setPlatformActionListener(this.activity.shareListener);
      localPlatform.share(localShareParams);
    }
    catch (Exception localException)
    {
      // A failed write or share request is reported as message 3, shown as share failed.
      localException.printStackTrace();
      this.activity.handler.sendEmptyMessage(3);
    }
  }

  @Override
  public void onFailure(Throwable paramThrowable, String paramString)
  {
    this.activity.handler.sendEmptyMessage(3);
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  @Override
  public void onFinish()
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }
}
