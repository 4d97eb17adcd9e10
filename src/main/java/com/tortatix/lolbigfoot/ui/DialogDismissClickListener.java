/*
 * Click handler that closes a given dialog for StratDetailActivity.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;
  final Dialog dialog;

  DialogDismissClickListener(StratDetailActivity activity, Dialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view)
  {
    // The isShowing check makes a repeat click harmless once the dialog is closed.
    if (this.dialog.isShowing())
      this.dialog.dismiss();
  }
}
