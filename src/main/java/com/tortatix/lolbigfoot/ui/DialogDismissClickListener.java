package com.tortatix.lolbigfoot.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener
  implements View.OnClickListener
{
  final StratDetailActivity activity;
  final Dialog dialog;

  DialogDismissClickListener(StratDetailActivity paramStratDetailActivity, Dialog paramDialog)
  {
    this.activity = paramStratDetailActivity;
    this.dialog = paramDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // Dismisses only while showing, so a repeated click does nothing.
    if (this.dialog.isShowing())
      this.dialog.dismiss();
  }
}
