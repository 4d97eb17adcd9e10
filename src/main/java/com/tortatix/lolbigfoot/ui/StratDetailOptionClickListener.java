/*
 * Handles the QZone share option. When the device is connected it starts the share, closes the
 * share dialog and shows the loading dialog; otherwise it only shows a network-check toast.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;

class StratDetailOptionClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;

  StratDetailOptionClickListener(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (LOLApplication.isNetworkConnected(this.activity.context))
    {
      this.activity.shareToQZone();
      this.activity.shareDialog.dismiss();
      this.activity.loadingDialog.show();
    }
    else
    {
      ToastUtil.show(this.activity.context, "请检查网络连接");
    }
  }
}
