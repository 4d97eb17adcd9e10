/*
 * Click handler bound to a SelectAccountFragment. Each tap calls openLoginFragment with code 2,
 * passed as a short, and repeated taps call it again.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

/**
 * On click, opens the third-party login for platform 2.
 */
final class OpenQqLoginListener implements View.OnClickListener {
    final SelectAccountFragment fragment;

    OpenQqLoginListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.openLoginFragment((short) 2);
    }
}
