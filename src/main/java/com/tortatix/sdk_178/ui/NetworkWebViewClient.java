/*
 * WebViewClient base that stops page loads while NetworkManager reports no network. On
 * ICE_CREAM_SANDWICH and later, the check runs in shouldOverrideUrlLoading, which stops the load
 * and returns true to block the navigation. On older versions the check runs in onPageStarted
 * instead.
 */
package com.tortatix.sdk_178.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tortatix.sdk_178.util.NetworkManager;

/**
 * 加载页面前检查网络状态的WebViewClient
 */
public abstract class NetworkWebViewClient extends WebViewClient {

	private boolean firstLoad = true;
	private Context context;

	protected NetworkWebViewClient(Context context) {
		this.context = context;
	}

	private static boolean isSdkAbove13() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	private static boolean stopIfOffline(WebView webView) {
		boolean isOffline = !NetworkManager.getInstance(webView.getContext()).checkNetwork();
		if (isOffline) {
			webView.stopLoading();
		}
		return isOffline;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Example: if the network is offline at the first start, firstLoad is cleared and the
		// method returns, so that load is not stopped. A later offline start on an older device
		// reaches stopIfOffline. While the network is online, firstLoad stays true.
		if(firstLoad){
			if(!NetworkManager.getInstance(view.getContext()).checkNetwork()){
				firstLoad = false;
				return;
			}
		}
		if (!isSdkAbove13()) {
			stopIfOffline(view);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return isSdkAbove13() ? stopIfOffline(view)
				: super.shouldOverrideUrlLoading(view, url);
	}
}
