/*
 * Shows or hides the owner's progress dialog according to showing, and does nothing when that
 * dialog is null or already in the wanted state, so running it twice has no further effect.
 */
package com.tortatix.sdk_178.ui.login;

final class DialogVisibilityTask implements Runnable {
    final FragmentLoginThird owner;
    final boolean showing;

    DialogVisibilityTask(FragmentLoginThird owner, boolean showing) {
        this.owner = owner;
        this.showing = showing;
    }

    @Override
    public final void run() {
        if (showing) {
            if (owner.progressDialog != null && !owner.progressDialog.isShowing())
                owner.progressDialog.show();
        } else {
            if (owner.progressDialog != null && owner.progressDialog.isShowing())
                owner.progressDialog.dismiss();
        }
    }
}
