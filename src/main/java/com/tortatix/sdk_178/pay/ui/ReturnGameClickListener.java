/*
 * Routes the return button to PaymentFragment.confirmExit. That closes at once if the page
 * reported the payment finished, and otherwise asks for confirmation.
 */
package com.tortatix.sdk_178.pay.ui;

import android.view.View;

final class ReturnGameClickListener implements View.OnClickListener {

    final PaymentFragment fragment;

    ReturnGameClickListener(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.confirmExit();
    }
}
