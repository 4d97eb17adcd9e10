/*
 * Bridges PayManager's invalid-token event to PlatformSession.logout, which clears the account,
 * opens account selection and reports logout state 5 to the listener.
 */
package com.tortatix.sdk_178;

import android.content.Context;

import com.tortatix.sdk_178.pay.PayManager;

final class PayLogoutCallback implements PayManager.OnTokenInvalidListener {

    final Context context;
    final Platform178 owner;

    PayLogoutCallback(Platform178 outer, Context context) {
        owner = outer;
        this.context = context;
    }

    @Override
    public final void onTokenInvalid() {
        PlatformSession.getInstance().logout(context);
    }
}
