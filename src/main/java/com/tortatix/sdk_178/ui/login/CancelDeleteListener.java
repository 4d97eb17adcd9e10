/*
 * Negative-button handler for the delete-account dialog; it only closes the dialog, leaving the
 * list and stored accounts unchanged.
 */
package com.tortatix.sdk_178.ui.login;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final AccountAdapter adapter;

    CancelDeleteListener(AccountAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
