/*
 * Passes every click on its view to SelectAccountFragment.toggleAccountPopup for the fragment it
 * was built with.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

final class AccountsArrowListener implements View.OnClickListener {

    final SelectAccountFragment fragment;

    AccountsArrowListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SelectAccountFragment.toggleAccountPopup(fragment);
    }
}
