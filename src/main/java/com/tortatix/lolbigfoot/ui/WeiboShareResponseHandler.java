/*
 * Downloads the share image as raw bytes, writes it to temp.jpg in the activity's cache directory,
 * and shares it to Sina Weibo with the strategy's name and link. The loading dialog is closed at
 * start, success, failure and finish whenever it exists. A failure in the download, or in saving
 * and sharing, sends message 3 to the activity's handler.
 */
package com.tortatix.lolbigfoot.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.FileOutputStream;

class WeiboShareResponseHandler extends BinaryHttpResponseHandler
{
  final StratDetailActivity activity;

  WeiboShareResponseHandler(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onStart()
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  // saves the downloaded image and shares it to Sina Weibo
  @Override
  public void onSuccess(byte[] image)
  {
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
    // The file name is fixed, so each share overwrites the previous cached image.
    String imagePath = this.activity.getCacheDir() + "/temp.jpg";
    try
    {
      FileOutputStream out = new FileOutputStream(imagePath);
      try
      {
        out.write(image);
      }
      finally
      {
        // The stream is closed before sharing so the image file is complete when read, and
        // also when the write fails.
        out.close();
      }
      Platform weibo = ShareSDK.getPlatform(this.activity, SinaWeibo.NAME);
      // Name and link are joined with no space between them and followed by a fixed attribution
      // suffix.
      String text = this.activity.strat.strategy_name + this.activity.strat.strategy_link + "（分享自LOL英雄酒馆）";
      SinaWeibo.ShareParams params = new SinaWeibo.ShareParams();
      params.setText(text);
      params.setImagePath(imagePath);
      // The activity's shareListener receives the outcome of the Weibo share.
      weibo.setPlatformActionListener(this.activity.shareListener);
      weibo.share(params);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      this.activity.handler.sendEmptyMessage(3);
    }
  }

  @Override
  public void onFailure(Throwable error, String message)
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
