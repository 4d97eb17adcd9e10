package com.tortatix.sdk_178.ui.login;

import android.view.View;

/**
 * On click, opens the login fragment with state 2.
 */
final class SetStateTwoListener implements View.OnClickListener {
    final SelectAccountFragment fragment;

    SetStateTwoListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openLoginFragment((short) 2);
    }
}
