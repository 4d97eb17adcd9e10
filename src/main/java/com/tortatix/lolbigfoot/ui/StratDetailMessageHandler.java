/*
 * Turns message codes sent on StratDetailActivity's behalf into UI feedback. A like result either
 * raises the visible like count or shows a toast, and a share result shows a toast.
 */
package com.tortatix.lolbigfoot.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tortatix.lolbigfoot.common.ToastUtil;

class StratDetailMessageHandler extends Handler
{
  final StratDetailActivity activity;

  StratDetailMessageHandler(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  // 0/1/404: like result, 2/3/4: share result, 99: no network
  @Override
  public void handleMessage(Message msg)
  {
    Log.e("shareLOL", "enter handleMessage");
    int likes;
    switch (msg.what)
    {
    case 0:
      // The count is read back from the text view and raised by one, e.g. "12" becomes "13".
      likes = 1 + Integer.valueOf(this.activity.likeCountText.getText().toString()).intValue();
      this.activity.likeCountText.setText(String.valueOf(likes));
      // Only cases 0 and 99 clear likeRunning; cases 1 and 404 leave it as it is.
      this.activity.likeRunning = false;
      return;
    case 1:
      ToastUtil.show(this.activity.context, "一分钟内禁止点赞");
      return;
    case 2:
      ToastUtil.show(this.activity.context, "分享成功");
      // A successful share also starts ShareRewardTask, the share reward.
      this.activity.new ShareRewardTask(this.activity.context).execute(new Void[0]);
      Log.e("shareLOL", "enter handleMessage分享成功");
      return;
    case 3:
      ToastUtil.show(this.activity.context, "分享失败");
      Log.e("shareLOL", "enter handleMessage分享失败");
      return;
    case 4:
      ToastUtil.show(this.activity.context, "分享被取消");
      return;
    case 99:
      ToastUtil.show(this.activity.context, "请检查网络连接");
      this.activity.likeRunning = false;
      return;
    case 404:
      ToastUtil.show(this.activity.context, "点赞不成功，请检查网络是否异常");
      return;
    default:
      return;
    }
  }
}
