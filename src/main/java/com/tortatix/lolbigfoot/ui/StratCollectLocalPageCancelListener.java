/*
 * Cancel callback for a dialog in StratCollectActivity. When the dialog is cancelled, it simply
 * closes and the activity gets no further callback.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class StratCollectLocalPageCancelListener
  implements DialogInterface.OnCancelListener
{
  final StratCollectActivity activity;

  StratCollectLocalPageCancelListener(StratCollectActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Cancelling the dialog takes no action; cancellation is simply allowed.
   */
  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
