/*
 * Dialog cancel listener bound to a HeroCommentFragment; cancelling runs no code, so the
 * fragment's state stays as it was.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class HeroCommentCancelListener implements DialogInterface.OnCancelListener {

    final HeroCommentFragment fragment;

    HeroCommentCancelListener(HeroCommentFragment heroCommentFragment) {
        fragment = heroCommentFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
