/*
 * Fragment base that fills its content with a WebView and a control bar. createContentView
 * inflates "pay_webview", fills the two annotated fields through ViewInjector and hides the top
 * bar. It then enables JavaScript and wires the control bar's back, forward and return buttons.
 * setupWebView is called last, so a subclass can replace any of these settings. Back presses walk
 * the WebView history before closing the screen.
 */
package com.tortatix.sdk_178.pay.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tortatix.sdk_178.pay.annotation.ResourceBind;
import com.tortatix.sdk_178.pay.ui.view.WebViewControlLayout;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.pay.util.ViewInjector;

/**
 * 带WebView的{@link BaseFragment}
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    @ResourceBind(resourceName = "pay_webview", resourceType = "id")
    protected WebView webView;
    @ResourceBind(resourceName = "pay_webview_control", resourceType = "id")
    protected WebViewControlLayout webViewControl;

    protected abstract void setupWebView();

    @Override
    public void onBackPressed() {
        // Closes the activity only when there is no page left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected final View createContentView() {
        View view = activity.getLayoutInflater().inflate(
                getLayoutId("pay_webview"), null);

        // Injects this object's own class and one superclass level. For PaymentFragment that
        // second level is this class, where webView and webViewControl are declared.
        ViewInjector.injectWithSuperclass(this, view);

        topLayout.setVisibility(View.GONE);

        // WebView相关
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new FocusTouchListener(this));

        // WebViewControl相关
        webViewControl.setGoBackListener(new BackButtonListener(this));
        webViewControl.setGoForwardListener(new ForwardButtonListener(this));
        webViewControl.setReturnGameListener(new CloseAllClickListener(this));
        updateForwardState();
        // Runs after the default listeners are set, so PaymentFragment's own back and return
        // listeners replace them.
        setupWebView();
        return view;
    }

    /**
     * Keeps the forward button in step with the history. It is called once before the first load
     * and again after each page finishes.
     */
    protected final void updateForwardState() {
        if (webView.canGoForward()) {
            webViewControl.setGoForwardEnableState(true);
        } else {
            webViewControl.setGoForwardEnableState(false);
        }
    }

    /**
     * 用于更新WebView加载进度的WebChromeClient
     */
    public class ProgressChromeClient extends WebChromeClient {

        /**
         * Forwards the 0 to 100 load progress to the control bar.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.debugTagged("BaseWebViewFragment", "progress:" + newProgress);
            webViewControl.setProgress(newProgress);
        }
    }

    /**
     * 支付收银页进行访问的WebViewClient
     */
    protected abstract class PageClient extends AbstractWebViewClient {

        protected PageClient() {
            // Uses the fragment's context field, which is set in onCreate, so the client must be
            // constructed after that callback.
            super(context);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.debugTagged("BaseWebViewFragment", "onPageFinished:" + url);
            updateForwardState();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.debugTagged("BaseWebViewFragment", "onPageStarted:" + url);
        }

    }

}
