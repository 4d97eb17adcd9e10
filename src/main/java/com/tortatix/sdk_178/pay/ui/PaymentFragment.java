/*
 * Shows the payment page in the WebView and links it to the host app. onInit reads the signed URL
 * from the arguments. setupWebView installs the page client, the alert client and a JavaScript
 * bridge named "sdk178", then loads the page. Bridge calls are posted to PaymentHandler. The page
 * reports completion through setPayFinished, which decides whether leaving asks for confirmation.
 * A URL containing "pay/result" finishes the activity with RESULT_OK, and onDestroy tells
 * PayManager the payment screen closed.
 */
package com.tortatix.sdk_178.pay.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tortatix.sdk_178.pay.PayManager;
import com.tortatix.sdk_178.pay.ui.view.ResizeLayout;
import com.tortatix.sdk_178.util.Logger;

/**
 * 支付页面的Fragment
 */
public class PaymentFragment extends BaseWebViewFragment implements
        ResizeLayout.OnResizeListener {

    String orderUrl;
    private boolean payFinished;
    private AlertDialog dialog;
    /**
     * Created with the fragment, so it uses the Looper of the thread that constructs the fragment.
     * Bridge posts and onResize messages run on that thread.
     */
    private Handler handler = new PaymentHandler(this);


    @Override
    protected final void onInit() {
        // Arguments are absent when the fragment is created without them; orderUrl then stays
        // null.
        if (getArguments() != null) {
            orderUrl = getArguments().getString("order_forward_url");
        }
    }

    @Override
    protected final void setupWebView() {
        rootLayout.setOnResizeListener(this);

        webViewControl.setTitle("支付");
        webViewControl.setGoBackListener(new OnBackClickListener(this));
        webViewControl.setReturnGameListener(new ReturnGameClickListener(this));
        webView.setWebViewClient(new PayWebViewClient());
        webView.setWebChromeClient(new AlertChromeClient());
        webView.addJavascriptInterface(new JsBridge(), "sdk178");
        // Disables the cache, so each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(orderUrl);
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {

        // Only height changes at equal width count. For example, 1080x1920 shrinking to 1080x1100
        // sends 0 to hide the control bar, and growing back sends 1. A rotation that changes the
        // width is ignored.
        if (w == oldw) {
            Message message = new Message();
            if (h < oldh) {
                // 高度变小时隐藏控制栏
                message.what = 0;
            } else {
                message.what = 1;
            }
            handler.sendMessage(message);
        }
    }

    @Override
    public final void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {

            confirmExit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after super.onDestroy, and only then is PayManager told, which
        // notifies the host app's close listener.
        webView.destroy();
        PayManager.getInstance().onPayClosed();
    }

    private final class AlertChromeClient extends ProgressChromeClient {

        @Override
        public final boolean onJsAlert(WebView view, String url, String message,
                                       JsResult result) {
            // One dialog is created lazily and reused, so a second alert replaces the message of
            // the one already shown instead of stacking.
            if (dialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setPositiveButton("确定", null);
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
            }

            dialog.setMessage(message);

            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }

            // Confirms at once, so the page's script continues without waiting for the user.
            // Returning true suppresses the WebView's own dialog.
            result.confirm();
            return true;

        }
    }

    final void confirmExit() {
        // 确认是否退出
        if (!payFinished) {
            // payFinished is set only by the page's setPayFinished call; until then, leaving asks
            // for confirmation.
            showAlert("提示", "支付还未完成，确定要返回游戏？");
        } else {
            finishActivity();
        }
    }

    private final class PayWebViewClient extends PageClient {

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // 忽略加载错误
        }

        @Override
        public final boolean handleUrl(WebView view, String url) {
            // 当处理了链接，返回true；否则，返回false。
            boolean consumed = false;

            // A substring match, so any URL containing "pay/result" anywhere ends the payment
            // screen.
            if (url.contains("pay/result")) {
                view.stopLoading();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                consumed = true;
            }

            return consumed;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            // Cancelling stops loading any page whose certificate fails validation.
            handler.cancel();
        }

    }

    /**
     * 供支付页面Js调用的接口
     */
    class JsBridge {

        /**
         * Bridge methods run on a WebView thread, so work that touches the UI is posted to the
         * handler.
         */
        @JavascriptInterface
        public void onTokenInvalid() {
            Logger.debugTagged("PaymentFragment", "callbackOnTokenInvalid");
            handler.post(new PayDismissTask(PaymentFragment.this));
        }

        @JavascriptInterface
        public void onPayResult(String url) {
            handler.post(new SetTitleTask(PaymentFragment.this, url));
        }

        @JavascriptInterface
        public String getOrderUrl() {
            // Lets the page read back the URL it was loaded from.
            return orderUrl;
        }

        @JavascriptInterface
        public void setPayFinished(boolean isFinished) {
            payFinished = isFinished;
        }

        @JavascriptInterface
        public void onLoadDone() {
            handler.post(new BackPressTask(PaymentFragment.this));
        }

        @JavascriptInterface
        public void onRequestClose() {
            handler.post(new PaymentLoadTask(PaymentFragment.this));
        }
    }

}
