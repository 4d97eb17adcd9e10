/*
 * Handles the WeChat share button. The install check for com.tencent.mm comes before the network
 * check, so a device without the app gets the install toast even when offline. When both checks
 * pass, the share starts and the loading dialog replaces the share dialog.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;

class WeChatShareClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;

  WeChatShareClickListener(StratDetailActivity activity)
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
      this.activity.shareToWechat();
      this.activity.shareDialog.dismiss();
      this.activity.loadingDialog.show();
    }
    else
    {
      ToastUtil.show(this.activity.context, "请检查网络连接");
    }
  }
}
