/*
 * Cancel listener for a dialog in StratContentFragment; cancelling the dialog runs no extra code
 * here.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class StratContentCancelListener
  implements DialogInterface.OnCancelListener
{
  final StratContentFragment fragment;

  StratContentCancelListener(StratContentFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
