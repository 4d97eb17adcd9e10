/*
 * Applies control-bar visibility changes sent by PaymentFragment.onResize, on the handler's
 * thread. what 0 hides the bar, what 1 shows it, and other codes are ignored.
 */
package com.tortatix.sdk_178.pay.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PaymentHandler
        extends Handler {

    final PaymentFragment fragment;

    PaymentHandler(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.webViewControl.setVisibility(View.GONE);
                break;
            case 1:
                fragment.webViewControl.setVisibility(View.VISIBLE);
                break;
            default:
                // do nothing
                break;
        }
    }
}
