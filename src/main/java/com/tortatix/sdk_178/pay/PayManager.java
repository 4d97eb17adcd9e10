/*
 * Holds one process-wide payment session and launches the payment screen. Callers set app
 * credentials with setAppInfo. startPay then stores the order, user id and token and, if a network
 * is connected, starts PayActivity with a signed URL. OrderUrlBuilder reads those values back
 * through the getters, so they must be stored before the URL is built. The UI calls back through
 * onTokenInvalid and onPayClosed, which forward to the listeners kept by startPay. Getters return
 * 0 or an empty string while their backing object is unset.
 */
package com.tortatix.sdk_178.pay;

import android.content.Context;
import android.content.Intent;

import com.tortatix.sdk_178.pay.model.AppInfo;
import com.tortatix.sdk_178.pay.model.Order;
import com.tortatix.sdk_178.pay.model.UserInfo;
import com.tortatix.sdk_178.pay.net.OrderUrlBuilder;
import com.tortatix.sdk_178.pay.ui.PayActivity;
import com.tortatix.sdk_178.pay.ui.PayActivityStack;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.pay.util.NetworkChecker;

/**
 * 支付管理类
 *
 */
public final class PayManager {

    /**
     * Created eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static final PayManager INSTANCE = new PayManager();

    private AppInfo appInfo;

    private Order order;

    private UserInfo userInfo;

    private OnTokenInvalidListener tokenInvalidListener;

    private OnCloseListener closeListener;

    private int platform;

    private boolean debug;

    private PayManager() {
    }

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Static because it only toggles the shared Logger and touches no session state.
     */
    public static void setLogEnabled(boolean enabled) {
        Logger.setEnabled(enabled);
    }

    public final void setPlatform(int id) {
        platform = id;
    }

    /**
     * Reuses one AppInfo across calls, so later calls overwrite earlier values. It must run before
     * startPay, or the URL carries app id 0 and is signed with an empty key.
     */
    public final void setAppInfo(int appId, String appKey, int channelId) {
        if (appInfo == null) {
            appInfo = new AppInfo();
        }

        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setChannelId(channelId);
    }

    public final void startPay(Context context, Order order, int userId,
                               String token, OnTokenInvalidListener tokenInvalidListener,
                               OnCloseListener closeListener) {

        this.order = order;

        if (userInfo == null) {
            userInfo = new UserInfo();
        }

        userInfo.setUserId(userId);
        userInfo.setUserToken(token);

        // A null token-invalid listener keeps the one from an earlier call, but the close
        // listener is always replaced, even by null.
        if (tokenInvalidListener != null) {
            this.tokenInvalidListener = tokenInvalidListener;
        }

        this.closeListener = closeListener;

        // With no connected network, NetworkChecker shows a toast and nothing is launched. The
        // order, user and listeners above are stored anyway.
        if (NetworkChecker.getInstance(context).isNetworkAvailable()) {

            Intent payIntent = PayActivity.createIntent(context, "paymentFragment");
            // Built only after the fields above are set, because the builder pulls every value
            // from this singleton.
            String url = new OrderUrlBuilder(context).buildUrl();
            payIntent.putExtra("order_forward_url", url);
            context.startActivity(payIntent);
        }
    }

    public final int getPlatform() {
        return platform;
    }

    public final void setDebug(boolean debug) {
        this.debug = debug;
    }

    public final boolean isDebug() {
        return debug;
    }

    public final int getUserId() {
        return userInfo == null ? 0 : userInfo.getUserId();
    }

    public final String getAccessToken() {
        return userInfo == null ? "" : userInfo.getUserToken();
    }

    /**
     * Tells the payment activities to finish through PayActivityStack before notifying the host
     * app, so the listener runs after the payment UI has been closed.
     */
    public final void onTokenInvalid() {
        PayActivityStack.getInstance().finishAll();

        if (tokenInvalidListener != null) {
            tokenInvalidListener.onTokenInvalid();
        }
    }

    /**
     * Called from PaymentFragment.onDestroy; a null listener makes it a no-op.
     */
    public final void onPayClosed() {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * Returns the app id from setAppInfo, or 0 before that call.
     */
    public final int getAppInfoId() {
        return appInfo == null ? 0 : appInfo.getAppId();
    }

    public final String getAppKey() {
        return appInfo == null ? "" : appInfo.getAppKey();
    }

    public final String getOrderId() {
        return order == null ? "" : order.getOrder();
    }

    public final int getAmount() {
        return order == null ? 0 : order.getPrice();
    }

    public final int getServerId() {
        return order == null ? 0 : order.getServerId();
    }

    public final String getCallbackInfo() {
        return order == null ? "" : order.getExt();
    }

    public static interface OnTokenInvalidListener {

        /**
         * 支付页面发现token失效时回调
         */
        void onTokenInvalid();
    }

    public static interface OnCloseListener {

        /**
         * 关闭支付界面回调
         */
        void onClose();
    }
}
