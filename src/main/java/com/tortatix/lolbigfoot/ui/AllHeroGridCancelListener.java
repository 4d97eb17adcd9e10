/*
 * Dialog cancel listener bound to an AllHeroGridFragment; cancelling the dialog runs no code, so
 * nothing in the fragment changes.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class AllHeroGridCancelListener implements DialogInterface.OnCancelListener {
    final AllHeroGridFragment fragment;

    AllHeroGridCancelListener(AllHeroGridFragment fr) {
        fragment = fr;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
