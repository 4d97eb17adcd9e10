/*
 * Cancel listener for a dialog in StratTalentAndRuneFragment; cancelling the dialog runs no extra
 * code here.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class TalentRuneCancelListener
  implements DialogInterface.OnCancelListener
{
  final StratTalentAndRuneFragment fragment;

  TalentRuneCancelListener(StratTalentAndRuneFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCancel(DialogInterface dialog)
  {
  }
}
