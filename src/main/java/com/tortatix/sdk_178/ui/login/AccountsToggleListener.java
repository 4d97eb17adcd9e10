/*
 * Click handler that behaves the same as AccountsArrowListener: each click calls
 * SelectAccountFragment.toggleAccountPopup on its fragment.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

final class AccountsToggleListener implements View.OnClickListener {
    final SelectAccountFragment fragment;

    AccountsToggleListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        SelectAccountFragment.toggleAccountPopup(fragment);
    }
}
