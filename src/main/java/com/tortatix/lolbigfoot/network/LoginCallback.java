/*
 * Receives the platform login result: 1 sets LOLApplication.sessionFlag, 2 shows a failure toast,
 * and any other value does nothing.
 */
package com.tortatix.lolbigfoot.network;

import android.content.Context;
import android.widget.Toast;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.sdk_178.Platform178;

public class LoginCallback implements Platform178.OnLoginListener {
    final AsyncTaskForUserLogin task;
    final Context context;
    final LoadingDialog dialog;

    public LoginCallback(AsyncTaskForUserLogin task, Context context, LoadingDialog dialog) {
        this.task = task;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onLogin(int result) {
        switch (result) {
        case 1:
            LOLApplication.sessionFlag = true;
            break;
        case 2:
            Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
        // Runs after every result; the dialog may be null when the task had not created one.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
