/*
 * Handles the WeChat Moments share button. It first checks that the com.tencent.mm package is
 * installed and then that the network is connected. Only then does it start the share and swap the
 * share dialog for the loading dialog.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;

class WeChatMomentsClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;

  WeChatMomentsClickListener(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (!this.activity.isAppInstalled(this.activity.context, "com.tencent.mm"))
      ToastUtil.show(this.activity.context, "当前手机没有安装微信客户端，\n请安装后重试！");
    else if (LOLApplication.isNetworkConnected(this.activity.context))
    {
      this.activity.shareToWechatMoments();
      this.activity.shareDialog.dismiss();
      this.activity.loadingDialog.show();
    }
    else
    {
      ToastUtil.show(this.activity.context, "请检查网络连接");
    }
  }
}
