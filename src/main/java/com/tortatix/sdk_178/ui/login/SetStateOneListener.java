package com.tortatix.sdk_178.ui.login;

import android.view.View;

/**
 * On click, opens the login fragment with state 1.
 */
final class SetStateOneListener implements View.OnClickListener {

    final SelectAccountFragment fragment;

    SetStateOneListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openLoginFragment((short) 1);
    }
}
