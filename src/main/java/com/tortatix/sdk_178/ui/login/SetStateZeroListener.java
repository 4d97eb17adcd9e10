package com.tortatix.sdk_178.ui.login;

import android.view.View;

/**
 * Opens the login fragment in state 0, the same state used when no account is saved.
 */
final class SetStateZeroListener implements View.OnClickListener {

    final SelectAccountFragment fragment;

    SetStateZeroListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openLoginFragment((short) 0);
    }
}
