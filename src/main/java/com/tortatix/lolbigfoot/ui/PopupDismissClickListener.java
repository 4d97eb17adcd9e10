/*
 * On click, closes StratDetailActivity's share dialog and also its loading dialog when one has
 * been created.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class PopupDismissClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;

  PopupDismissClickListener(StratDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.shareDialog.dismiss();
    if (this.activity.loadingDialog != null)
      this.activity.loadingDialog.dismiss();
  }
}
