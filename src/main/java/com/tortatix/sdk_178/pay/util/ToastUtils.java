/*
 * Shows short messages through one shared Toast.
 */
package com.tortatix.sdk_178.pay.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast toast;

    /**
     * 显示提示信息
     *
     * @param context 上下文
     * @param text    信息
     */
    public static void showToast(Context context, String text) {
        // Created on first use with that call's context. Later calls change its text and show it
        // again, so a new message replaces the current one instead of queueing.
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        }
        toast.setText(text);
        toast.show();
    }
}
