/*
 * Login host activity that picks a fragment by tag: the local account login, the web-based
 * third-party login, or the agreement. start and startWithAccount put the tag and platform into
 * the intent and start this activity for result with request code 1. readIntent copies the
 * platform, account and action type into the fragment arguments, adds one uniqueness flag
 * depending on the login type, and plays a slide-up entry animation for platforms other than 178.
 * slideOut plays the matching exit animation when the flow finishes.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tortatix.sdk_178.bean.Account;
import com.tortatix.sdk_178.ui.BaseActivity;

/**
 * 178登录入口
 */
public class ActivityLogin extends BaseActivity {
	public static final String AGREEMENT_TAG = AgreementFragment.class.getSimpleName();
	private String fragmentTag;
	/**
	 * Used when the intent has no platform extra, so readIntent then stores -1.
	 */
	private short defaultPlatform = -1;
	private short platform;
	private Bundle fragmentArgs = new Bundle();
	/**
	 * When either unique flag is set, onActivityResult handles results itself instead of passing
	 * them to BaseActivity.
	 */
	private boolean tortatixLoginUnique;
	private boolean laohuLoginUnique;
	public static void start(Context context, String tag,short platform) {
		// The context is cast to Activity so it can start for result, so passing any other kind of
		// Context throws ClassCastException.
		Intent intent = createIntent(context, tag,platform);
		((Activity) context).startActivityForResult(intent, 1);
	}

	public static void startWithAccount(Context context, String tag,
			short platform, String account) {
		Intent intent = createIntent(context, tag,platform);
		intent.putExtra("account", account);
		((Activity) context).startActivityForResult(intent, 1);
	}

	private static Intent createIntent(Context context, String tag,
			short platform) {
		Intent intent = new Intent(context, ActivityLogin.class);
		intent.putExtra("EXTRA_FRAGMENT_TAG", tag);
		intent.putExtra("platform", platform);
		return intent;
	}

	@Override
	protected final Class<? extends Fragment> getFragmentClass(String tag) {
		Class<? extends Fragment> clazz = null;
		if ("LOCAL_LOGIN_FRAGMENT".equals(tag)) {
			clazz = LocalLoginFragment.class;
		} else if ("THIRD_LOGIN_FRAGMENT".equals(tag)) {
			clazz = FragmentLoginThird.class;
		}else if (AGREEMENT_TAG.equals(tag)) {
			clazz = AgreementFragment.class;
		}
		// Any tag not listed yields null.
		return clazz;
	}

	@Override
	protected final void showFragment() {
		showFragment(this.fragmentTag, this.fragmentArgs);
	}

	@Override
	protected final void readIntent(Intent intent) {
		this.fragmentTag = intent.getStringExtra("EXTRA_FRAGMENT_TAG");
		this.platform = intent.getShortExtra("platform", defaultPlatform);
		this.tortatixLoginUnique = intent.getBooleanExtra("isTortatixLoginUnique",
				false);
		this.laohuLoginUnique = intent.getBooleanExtra("isLaohuLoginUnique", false);
		
		// Example: THIRD_LOGIN_FRAGMENT gets platform, account and action_type plus
		// isTortatixLoginUnique. LOCAL_LOGIN_FRAGMENT gets the same three plus isLaohuLoginUnique.
		// The agreement tag gets an empty bundle.
		if ("LOCAL_LOGIN_FRAGMENT".equals(this.fragmentTag) || "THIRD_LOGIN_FRAGMENT".equals(fragmentTag)) {
			this.fragmentArgs.putShort("platform", platform);
			this.fragmentArgs.putString("account",
					intent.getStringExtra("account"));
			this.fragmentArgs.putString("action_type",
					intent.getStringExtra("action_type"));
		}
		
		if("THIRD_LOGIN_FRAGMENT".equals(fragmentTag)){
			this.fragmentArgs.putBoolean("isTortatixLoginUnique", this.tortatixLoginUnique);
		}
		if("LOCAL_LOGIN_FRAGMENT".equals(fragmentTag)){
			this.fragmentArgs.putBoolean("isLaohuLoginUnique", laohuLoginUnique);
		}
		
		if (platform != Account.PLATFORM_178) {
			overrideTransition(getResourceId("lib_slide_up_in", "anim"));
		}
	}
	
	/**
	 * 动画效果
	 * @param platform
	 */
	public final void slideOut(Short platform){
		if (platform != Account.PLATFORM_178) {
			overrideTransition(getResourceId("lib_slide_down_out", "anim"));
		}
	}
	
	@Override
	public final void onFlowFinished() {
		super.onFlowFinished();
		slideOut(platform);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		if (tortatixLoginUnique || laohuLoginUnique) {
			
			// A successful result first finishes this flow. Only request codes 2 and 4 then report
			// the login through notifyLogin with 1, and other results are dropped.
			if (resultCode == Activity.RESULT_OK) {
				onFlowFinished();// 关闭界面
				
				// 通知游戏等
				switch (requestCode) {
				case 2:
				case 4:
					platformSession.notifyLogin(context, 1);
					break;
				}
			}
		}else{
		
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only the tag is saved and restored here, under the key fragmentTag.
		this.fragmentTag = savedInstanceState.getString("fragmentTag");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("fragmentTag", this.fragmentTag);
	}
}
