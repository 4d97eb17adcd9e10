/*
 * Forwards a click to the hosting activity's onBackPressed, so it acts like the system back key.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SelectAccountFragment fragment;

    BackClickListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
