/*
 * Dialog cancel listener bound to a HeroStratActivity; cancelling runs no code and leaves the
 * activity unchanged.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class HeroStratActivityCancelListener implements DialogInterface.OnCancelListener {

    final HeroStratActivity activity;

    HeroStratActivityCancelListener(HeroStratActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
