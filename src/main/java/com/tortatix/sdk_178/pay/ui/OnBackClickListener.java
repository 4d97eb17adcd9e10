/*
 * Routes the control bar's back button to PaymentFragment.onBackPressed, which steps back in the
 * web history or otherwise asks to confirm leaving.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.View;

final class OnBackClickListener implements View.OnClickListener {

    final PaymentFragment fragment;

    OnBackClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onBackPressed();
    }
}
