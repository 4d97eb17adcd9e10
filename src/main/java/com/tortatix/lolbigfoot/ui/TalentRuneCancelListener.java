package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class TalentRuneCancelListener
  implements DialogInterface.OnCancelListener
{
  final StratTalentAndRuneFragment fragment;

  TalentRuneCancelListener(StratTalentAndRuneFragment paramStratTalentAndRuneFragment)
  {
    this.fragment = paramStratTalentAndRuneFragment;
  }

  /**
   * Cancelling the dialog takes no action; the fragment keeps its current state.
   */
  @Override
  public void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
