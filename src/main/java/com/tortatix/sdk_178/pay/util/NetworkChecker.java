/*
 * Lazily created singleton that reports whether a connected network exists and shows a toast when
 * none does.
 */
package com.tortatix.sdk_178.pay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 用于检测网络状态的工具类
 */
public class NetworkChecker {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile NetworkChecker INSTANCE;

    private final Context appContext;

    private NetworkChecker(Context context) {
        // Keeps the application context, so an Activity passed in is not retained. Contexts given
        // to later getInstance calls are ignored.
        appContext = context.getApplicationContext();
    }

    /**
     * 获取{@link NetworkChecker}的实例。
     *
     * @param context
     * @return NetworkChecker
     * @throws NullPointerException 如果传入<code>context</code>为空
     */
    public static NetworkChecker getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException();
        }

        if (INSTANCE == null) {
            synchronized (NetworkChecker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NetworkChecker(context);
                }
            }
        }

        return INSTANCE;
    }

    /**
     * 当前网络是否可用，不可用时显示提示
     */
    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // -1 marks no usable network; it stays -1 when there is no active network or it is not
        // connected.
        int type = -1;
        if (networkInfo != null && networkInfo.isConnected()) {
            type = networkInfo.getType();
        }

        if (type == -1) {
            showNotification();
            return false;
        }

        // Any connected network type counts, whatever its type value.
        return true;
    }

    /**
     * 显示网络不可用的提示信息
     */
    private void showNotification() {
        String notification = "请检查网络连接！";

        ToastUtils.showToast(appContext, notification);
    }
}
