/*
 * Click handler that closes the dialog given at construction. A null dialog, or one no longer
 * showing, is left alone, so repeated clicks do nothing more.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Dialog;
import android.view.View;

class HeroGridDialogDismissListener implements View.OnClickListener {

    final HeroGridActivity activity;
    final Dialog dialog;

    HeroGridDialogDismissListener(HeroGridActivity act, Dialog curDialog) {
        activity = act;
        dialog = curDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
