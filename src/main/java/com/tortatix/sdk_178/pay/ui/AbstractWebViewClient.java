/*
 * Lets subclasses decide each URL through handleUrl, and holds navigation back while
 * isNetworkAvailable returns false. From API level 14 the decision is made in
 * shouldOverrideUrlLoading; below that level handleUrl is only called from onPageStarted, and its
 * result is ignored.
 */
package com.tortatix.sdk_178.pay.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortatix.sdk_178.pay.util.NetworkChecker;

public abstract class AbstractWebViewClient extends WebViewClient {
	private Context context;
	/**
	 * Cleared only by an offline start, so if the first start is online, the first later offline
	 * start is the one skipped.
	 */
	private boolean initialLoad = true;

	protected AbstractWebViewClient(Context context) {
		this.context = context;
	}

	/**
	 * 是否支持更精细的url加载控制
	 */
	private static boolean supportsCustomUrlLoading() {
		return android.os.Build.VERSION.SDK_INT > 13;
	}

	/**
	 * url处理
	 */
	public abstract boolean handleUrl(WebView view, String url);

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// the first page start while offline is skipped once
		if (initialLoad && !NetworkChecker.getInstance(view.getContext()).isNetworkAvailable()) {
			initialLoad = false;
			return;
		}

		if (!supportsCustomUrlLoading()) {
			handleUrl(view, url);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;

		if (!supportsCustomUrlLoading())
			result = super.shouldOverrideUrlLoading(view, url);
		else {
			if (!NetworkChecker.getInstance(view.getContext()).isNetworkAvailable()) {
				view.stopLoading();
				// Stops the current load and returns true, so the WebView does not follow the link
				// while offline.
				return true;
			}

			result = handleUrl(view, url);
		}

		return result;
	}
}
