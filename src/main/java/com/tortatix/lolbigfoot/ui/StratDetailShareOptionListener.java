/*
 * Handles the Sina share option. When connected it calls shareToSina, closes the share dialog and
 * shows the loading dialog; otherwise it shows a network-check toast.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;

class StratDetailShareOptionListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;

  StratDetailShareOptionListener(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (LOLApplication.isNetworkConnected(this.activity.context))
    {
      this.activity.shareToSina();
      this.activity.shareDialog.dismiss();
      this.activity.loadingDialog.show();
    }
    else
    {
      ToastUtil.show(this.activity.context, "请检查网络连接");
    }
  }
}
