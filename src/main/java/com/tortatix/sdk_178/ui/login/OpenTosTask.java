package com.tortatix.sdk_178.ui.login;

import android.os.Bundle;

/**
 * Opens the terms-of-service page by passing its address under "spanUrl" to the AGREEMENT_TAG screen.
 */
final class OpenTosTask implements Runnable {
    final FragmentLoginThird owner;

    OpenTosTask(FragmentLoginThird owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Bundle bd = new Bundle();
        bd.putString("spanUrl", "http://www.gameportal.example/TOS.html");
        owner.navigate(ActivityRegister.AGREEMENT_TAG, bd);
    }
}
