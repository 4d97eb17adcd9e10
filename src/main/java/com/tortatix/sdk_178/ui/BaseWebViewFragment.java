/*
 * Base for SDK screens whose content is a WebView with a control bar. createContentView inflates
 * the page, injects the @Mapping fields, enables JavaScript, installs the WebView and Chrome
 * clients and wires the bar's listeners, then hands over to the subclass through initContent.
 * JavaScript alerts and confirms are shown as native dialogs from one builder made in
 * readArguments. The forward button follows the WebView's history after each page finishes.
 */
package com.tortatix.sdk_178.ui;

import android.app.AlertDialog;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.ui.view.WebViewControlLayout;
import com.tortatix.sdk_178.util.Logger;
import com.tortatix.sdk_178.util.ViewInjector;

public abstract class BaseWebViewFragment extends BaseFragment {
	@Mapping(key = "lib_webview", value = "id")
	public WebView webView;

	/**
	 * Built in readArguments from onCreate; a subclass that overrides readArguments must call
	 * super, or the JavaScript dialogs find this null.
	 */
	private AlertDialog.Builder dialogBuilder;
	protected Handler handler = new ProgressHandler(this);

	@Mapping(key = "lib_webview_control", value = "id")
	protected WebViewControlLayout controlLayout;

	public final class ChromeClient extends WebChromeClient {
		@Override
		public final boolean onJsAlert(WebView view, String url,
				String message, JsResult result) {
			AlertDialog.Builder builder = BaseWebViewFragment.this.dialogBuilder
					.setMessage(message);
			// The builder is shared, so the Cancel button a confirm left on it is cleared.
			builder.setPositiveButton("确定",
					new JsAlertPositiveListener(this, result))
					.setNegativeButton(null, null)
					.setOnCancelListener(new JsConfirmNegativeListener(this, result));
			BaseWebViewFragment.this.dialogBuilder.create().show();
			// Returning true makes the page wait until a dialog button, the back key or a touch
			// outside completes result.
			return true;
		}

		@Override
		public final boolean onJsConfirm(WebView view, String url,
				String message, JsResult result) {
			AlertDialog.Builder builder = BaseWebViewFragment.this.dialogBuilder
					.setMessage(message);
			// Cancelling with the back key or an outside touch goes to the same kind of listener
			// as the negative button.
			builder
					.setPositiveButton("确定",
							new JsConfirmPositiveListener(this, result))
					.setNegativeButton("取消",
							new JsConfirmNegativeListener(this, result))
					.setOnCancelListener(new JsConfirmNegativeListener(this, result));
			BaseWebViewFragment.this.dialogBuilder.create().show();
			return true;
		}

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			Logger.debugTagged("BaseWebViewFragment", "progress:" + newProgress);
			// Reaching 100 hides the bar's progress indicator.
			BaseWebViewFragment.this.controlLayout.setProgress(newProgress);
		}
	}

	@Override
	protected void readArguments() {
		// Replaces the base no-op; it needs context, which onCreate sets before calling this.
		dialogBuilder = new AlertDialog.Builder(this.context);
	}

	@Override
	protected final View createContentView() {
		View root = activity.getLayoutInflater().inflate(
				getLayoutId("lib_fragment_webview"), null);
		// Fills webView and controlLayout from root; every line below depends on that.
		ViewInjector.injectViewsWithSuper(this, root);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClientImpl());
		webView.setWebChromeClient(new ChromeClient());
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setOnTouchListener(new TouchFocusListener(this));
		controlLayout.setGoBackListener(new WebBackClickListener(this));
		controlLayout.setGoForwardListener(new ForwardClickListener(this));
		controlLayout.setMiddleListener(new StopClickListener(this));
		controlLayout.setReturnGameListener(new ReturnGameClickListener(this));
		// Nothing has loaded yet, so this starts the forward area disabled.
		updateForwardButton();
		initContent();

		return root;
	}

	protected abstract void initContent();

	/**
	 * Goes back in the WebView history first; only on the first page does the base close the host
	 * activity.
	 */
	public void onBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBack();
		}
	}

	protected final void updateForwardButton() {
		if (webView.canGoForward()) {
			this.controlLayout.setGoForwardEnableState(true);
		} else {
			this.controlLayout.setGoForwardEnableState(false);
		}
	}

	protected final class WebViewClientImpl extends NetworkWebViewClient {
		public WebViewClientImpl() {
			// Uses the fragment's context field, which onCreate sets before onCreateView builds
			// this client.
			super(context);
		}

		@Override
		public final void onPageFinished(WebView view, String url) {
			BaseWebViewFragment.this.updateForwardButton();
		}

		@Override
		public final void onReceivedSslError(WebView view,
				SslErrorHandler handler, SslError error) {
			// Cancelling makes the WebView abort any load that hits an SSL error.
			handler.cancel();
		}
	}
}
