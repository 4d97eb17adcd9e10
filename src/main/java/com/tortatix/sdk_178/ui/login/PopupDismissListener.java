/*
 * Whenever the account popup is dismissed, resets its state to 0 and starts expandAnimation on
 * selectAccountArrow.
 */
package com.tortatix.sdk_178.ui.login;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SelectAccountFragment fragment;

    PopupDismissListener(SelectAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss() {
        fragment.accountPopUp.setState(0);
        fragment.selectAccountArrow.startAnimation(fragment.expandAnimation);
    }
}
