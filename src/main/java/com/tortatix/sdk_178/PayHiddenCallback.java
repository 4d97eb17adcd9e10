/*
 * Bridges PayManager's close event to PlatformSession.onHidden, which reports STATE_HIDDEN to the
 * login listener using the context captured at pay time.
 */
package com.tortatix.sdk_178;

import android.content.Context;

import com.tortatix.sdk_178.pay.PayManager;

final class PayHiddenCallback implements PayManager.OnCloseListener {

    final Context context;
    final Platform178 owner;

    PayHiddenCallback(Platform178 outer, Context context) {
        owner = outer;
        this.context = context;
    }

    @Override
    public final void onClose() {
        PlatformSession.getInstance().onHidden(context);
    }
}
