/*
 * Click handler bound to a SelectAccountFragment. It passes code 0 to openLoginFragment, while
 * OpenSinaLoginListener and OpenQqLoginListener pass 1 and 2.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

/**
 * Opens the username and password login (platform 0), as when no account is saved.
 */
final class OpenLocalLoginListener implements View.OnClickListener {

    final SelectAccountFragment fragment;

    OpenLocalLoginListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openLoginFragment((short) 0);
    }
}
