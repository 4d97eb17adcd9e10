/*
 * Receives ShareSDK callbacks for a share started from StratDetailActivity and turns each outcome
 * into a message on the activity's handler: 2 for complete, 3 for error, 4 for cancel. Each
 * callback also closes the loading dialog if it exists.
 */
package com.tortatix.lolbigfoot.ui;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class SharePlatformActionListener
  implements PlatformActionListener
{
  final StratDetailActivity activity;

  SharePlatformActionListener(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onCancel(Platform platform, int action)
  {
    // These codes match the share cases in StratDetailMessageHandler.handleMessage, where 2 also
    // starts the share reward task.
    this.activity.handler.sendEmptyMessage(4);
    Log.e("shareLOL", "onCancel when share");
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> result)
  {
    this.activity.handler.sendEmptyMessage(2);
    Log.e("shareLOL", "onComplete when share");
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }

  @Override
  public void onError(Platform platform, int action, Throwable error)
  {
    this.activity.handler.sendEmptyMessage(3);
    // Logs the error message, so error must be non-null here.
    Log.e("shareLOL", "onError when share=" + error.getMessage());
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }
}
