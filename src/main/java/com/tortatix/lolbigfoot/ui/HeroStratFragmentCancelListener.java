/*
 * Dialog cancel listener bound to a HeroStratFragment; cancelling runs no code, so the fragment's
 * state stays as it was.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class HeroStratFragmentCancelListener implements DialogInterface.OnCancelListener {

    final HeroStratFragment fragment;

    HeroStratFragmentCancelListener(HeroStratFragment heroStratFragment) {
        fragment = heroStratFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
