/*
 * Dialog cancel listener bound to a HeroGridActivity; cancelling runs no code and leaves the
 * activity unchanged.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class HeroGridActivityCancelListener implements DialogInterface.OnCancelListener {

    final HeroGridActivity activity;

    HeroGridActivityCancelListener(HeroGridActivity act) {
        activity = act;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
