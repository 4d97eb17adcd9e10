package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class StratCollectCancelListener2
  implements DialogInterface.OnCancelListener
{
  final StratCollectActivity activity;

  StratCollectCancelListener2(StratCollectActivity paramStratCollectActivity)
  {
    this.activity = paramStratCollectActivity;
  }

  /**
   * Cancelling the dialog takes no action; cancellation is simply allowed.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
