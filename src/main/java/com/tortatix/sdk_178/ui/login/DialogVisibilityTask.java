package com.tortatix.sdk_178.ui.login;

/**
 * Runnable that shows or hides the fragment's progress dialog. The isShowing checks make repeated
 * requests no-ops, and a null dialog is ignored.
 */
final class DialogVisibilityTask implements Runnable {
    final FragmentLoginThird.JsBridge owner;
    final boolean showing;

    DialogVisibilityTask(FragmentLoginThird.JsBridge owner, boolean showing) {
        this.owner = owner;
        this.showing = showing;
    }

    @Override
    public final void run() {
        if (showing) {
            if (owner.fragment.progressDialog != null && !owner.fragment.progressDialog.isShowing())
                owner.fragment.progressDialog.show();
        } else {
            if (owner.fragment.progressDialog != null && owner.fragment.progressDialog.isShowing())
                owner.fragment.progressDialog.dismiss();
        }
    }
}
