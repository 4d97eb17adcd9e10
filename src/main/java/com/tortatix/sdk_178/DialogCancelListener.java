/*
 * Handles the cancel action of the auto-login loading dialog: it closes the dialog, cancels the
 * task, clears the logging-in flag and reports STATE_CANCEL to the login listener.
 */
package com.tortatix.sdk_178;

import android.view.View;

/**
 * 用户取消登录对话框
 */
final class DialogCancelListener implements View.OnClickListener {

    final Platform178.AutoLoginTask task;

    DialogCancelListener(Platform178.AutoLoginTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.dialog.dismiss();
        task.cancel(true);
        // A cancelled AsyncTask skips onPostExecute, so the flag must be cleared here or every
        // later login call would return early.
        Platform178.getInstance().loggingIn = false;
        PlatformSession.getInstance().notifyLogin(task.context,
                PlatformSession.STATE_CANCEL);
    }
}
