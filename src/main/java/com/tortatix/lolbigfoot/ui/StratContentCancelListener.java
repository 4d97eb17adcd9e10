package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class StratContentCancelListener
  implements DialogInterface.OnCancelListener
{
  final StratContentFragment fragment;

  StratContentCancelListener(StratContentFragment paramStratContentFragment)
  {
    this.fragment = paramStratContentFragment;
  }

  /**
   * Cancelling the dialog takes no action; the fragment is left unchanged.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
