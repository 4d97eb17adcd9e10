/*
 * Dialog cancel listener bound to a HeroInfoFragment; cancelling runs no code, so the fragment's
 * state stays as it was.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class HeroInfoFragmentCancelListener implements DialogInterface.OnCancelListener {

    final HeroInfoFragment fragment;

    HeroInfoFragmentCancelListener(HeroInfoFragment heroInfoFragment) {
        fragment = heroInfoFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
