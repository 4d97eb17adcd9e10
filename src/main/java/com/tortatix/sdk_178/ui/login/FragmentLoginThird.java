/*
 * Loads a Sina or QQ login page for the session's app id in the fragment's WebView, with caching
 * off. The page calls back through JsBridge, exposed to JavaScript as sdk178, to open the
 * agreement, pass a result page URL, or toggle the progress dialog. The title bar is shown only
 * for the 178 platform. Leaving the view dismisses the progress dialog and wipes the WebView cache
 * and cookies.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.ProgressDialog;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.net.UrlBuilder;
import com.tortatix.sdk_178.ui.BaseWebViewFragment;
import com.tortatix.sdk_178.util.Logger;

/**
 * 第三方登录
 */
public class FragmentLoginThird extends BaseWebViewFragment{
	
	ProgressDialog progressDialog;
	short platform;
	
	/**
	 * True for every platform other than 178; it decides whether the top layout shows.
	 */
	private boolean hasPlatform=false;
	
	static void stopAndFinish(FragmentLoginThird third) {
		third.webView.stopLoading();
		third.getActivity().finish();
	}
	
	@Override
	protected final void readArguments() {
		super.readArguments();
		if(this.getArguments()!=null){
			// A missing platform argument reads as 0. With no arguments at all, platform keeps 0
			// and hasPlatform stays false.
			platform = this.getArguments().getShort("platform", (short)0);
			if(platform!=Account.PLATFORM_178){
				hasPlatform = true;
			}else{
				hasPlatform = false;
			}
		}
		
		progressDialog = new ProgressDialog(context);
	}

	@Override
	protected final void setTopLayoutVisible(boolean visible) {
		// The visible argument is ignored: the top layout shows only when hasPlatform is false.
		super.setTopLayoutVisible(!hasPlatform);
		
		if(platform==Account.PLATFORM_SINA){
			titleText.setText(getLocalizedString("ThirdLoginFragment_1"));
		}else if(platform==Account.PLATFORM_QQ){
			titleText.setText(getLocalizedString("ThirdLoginFragment_2"));
		}
		
	}
	
	@Override
	public final void onBack() {
		if (this.webView.canGoBack()) {
			this.webView.goBack();
		} else {
			super.onBack();
		}
	}

	@Override
	protected final void initContent() {
		String url = null;
		// For any platform other than Sina and QQ, the url stays null.
		if(platform==Account.PLATFORM_SINA){
			url = UrlBuilder.getSinaLoginUrl(platformSession.getAppId(context));
		}else if(platform==Account.PLATFORM_QQ){
			url = UrlBuilder.getTencentLoginUrl(platformSession.getAppId(context));
		}
		
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.addJavascriptInterface(new JsBridge(), "sdk178");
		this.webView.loadUrl(url);
		
		this.controlLayout.setReturnGameListener(new ThirdLoginClickListener(
				FragmentLoginThird.this));
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		// 清除webView缓存
		this.webView.clearCache(true);
		
		// 清空Cookie
		CookieSyncManager.createInstance(context);
		// CookieSyncManager.createInstance is called just before this because older Android
		// versions require it before CookieManager is used.
		CookieManager.getInstance().removeAllCookie();
	}
	
	
	class JsBridge {
		private JsBridge() {
		}

		/**
		 * 显示协议
		 */
		@JavascriptInterface
		public void showAgreement() {
			Logger.debugTagged("FragmentLoginThird", "showAgreement:");

			// JavascriptInterface methods run off the UI thread, so each one posts its work to the
			// WebView instead of touching views directly.
			webView.post(new OpenTosTask(FragmentLoginThird.this));
		}

		/**
		 * 回调
		 * 
		 * @param args
		 */
		@JavascriptInterface
		public void loadPageUrl(String args) {
			webView.post(new ThirdLoginTask(FragmentLoginThird.this, args));
		}

		/**
		 * 显示或隐藏等待
		 * 
		 * @param flag
		 *            true:显示, false:隐藏
		 */
		@JavascriptInterface
		public void setProgressDialogState(final boolean flag) {
			Logger.debugTagged("FragmentLoginThird", "setProgressDialogState:" + flag);
			webView.post(new DialogVisibilityTask(FragmentLoginThird.this, flag));
		}
	}
	
}
