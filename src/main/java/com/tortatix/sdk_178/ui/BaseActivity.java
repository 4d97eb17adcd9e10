/*
 * Host activity for SDK screens. Subclasses map tags to fragment classes, read their intent and
 * choose the first screen, and showFragment swaps screens in android.R.id.content. Only screens
 * after the first get back-stack entries, so close steps back one screen at a time and ends the
 * flow through onFlowFinished once the first is reached. context and platformSession are set
 * before readIntent runs, and each instance is in ActivityStack from create to destroy.
 */
package com.tortatix.sdk_178.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.resource.ResourceUtil;

/**
 * SDK页面的宿主Activity: 根据tag在android.R.id.content中显示{@link BaseFragment}
 */
public abstract class BaseActivity extends FragmentActivity {
	protected Context context;
	protected PlatformSession platformSession;

	protected abstract Class<? extends Fragment> getFragmentClass(String tag);

	protected abstract void showFragment();

	protected abstract void readIntent(Intent intent);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		context = this;
		platformSession = PlatformSession.getInstance();
		ActivityStack.getInstance().register(this);
		readIntent(getIntent());
		// 重建时FragmentManager自己恢复页面
		if (savedInstanceState == null) {
			showFragment();
		}
	}

	/**
	 * 第一个页面不进回退栈，之后navigate打开的页面进回退栈
	 */
	public void showFragment(String tag, Bundle args) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(android.R.id.content,
				Fragment.instantiate(this, getFragmentClass(tag).getName(), args), tag);
		// Checked before commit, while the container still holds the old screen. Example: the
		// first call finds null and adds no entry, and the second finds the first screen and
		// records its tag.
		if (manager.findFragmentById(android.R.id.content) != null) {
			transaction.addToBackStack(tag);
		}
		transaction.commit();
	}

	protected int getResourceId(String name, String type) {
		return ResourceUtil.getResourceId(this, name, type);
	}

	/**
	 * 打开时作为进入动画，finish之后作为退出动画
	 */
	protected void overrideTransition(int animResId) {
		if (isFinishing()) {
			overridePendingTransition(0, animResId);
		} else {
			overridePendingTransition(animResId, 0);
		}
	}

	public void onFlowFinished() {
		finish();
	}

	/**
	 * 有回退栈时回到上一页，否则结束流程
	 */
	public void close() {
		// Example: first screen plus two navigated ones gives two entries. Two closes pop back to
		// the first screen, and the third close finishes.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			onFlowFinished();
		}
	}

	public void applyDimBackground() {
		// A transparent window background lets whatever lies under this activity show through
		// around its screens.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onBackPressed() {
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		// For a BaseFragment, super is not called, so the fragment's onBack alone decides what
		// happens.
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).onBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().unregister(this);
		super.onDestroy();
	}
}
