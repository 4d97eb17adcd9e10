/*
 * Closes the welcome dialog when PlatformSession.showWelcomeToast's delayed Handler post runs.
 */
package com.tortatix.sdk_178;

import android.app.Dialog;

final class DismissRunnable implements Runnable {

    final Dialog dialog;
    final PlatformSession owner;

    DismissRunnable(PlatformSession outer, Dialog toast) {
        owner = outer;
        dialog = toast;
    }

    @Override
    public final void run() {
        dialog.dismiss();
    }
}
