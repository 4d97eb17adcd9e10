/*
 * Entry activity for choosing an account, showing SelectAccountFragment for its tag.
 * startSelectAccount clears ActivityStack before launching. start adds FLAG_ACTIVITY_SINGLE_TOP,
 * so an instance already on top receives the intent instead of a new instance being created.
 * Successful child results call onFlowFinished, and pressing back notifies the session through
 * onHidden.
 */
package com.tortatix.sdk_178.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tortatix.sdk_178.ui.ActivityStack;
import com.tortatix.sdk_178.ui.BaseActivity;

/**
 * 选择账号入口
 */
public class ActivityStart extends BaseActivity {
	private String fragmentTag;

	public static void startSelectAccount(Context context) {
		// finishAll runs before startActivity, so the screens tracked by ActivityStack are
		// finished before the new one starts.
		ActivityStack.getInstance().finishAll();
		Intent intent = new Intent(context, ActivityStart.class);
		intent.putExtra("EXTRA_FRAGMENT_TAG", "SELECT_ACCOUNT_FRAGMENT");
		context.startActivity(intent);
	}

	public static void start(Context context, String tag) {
		Intent intent = new Intent(context, ActivityStart.class);
		intent.putExtra("EXTRA_FRAGMENT_TAG", tag);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected final Class<? extends Fragment> getFragmentClass(String tag) {
		Class<? extends Fragment> clazz = null;
		if ("SELECT_ACCOUNT_FRAGMENT".equals(tag)) {
			clazz = SelectAccountFragment.class;
		}
		return clazz;
	}

	@Override
	protected final void showFragment() {
		// No arguments are passed, and unknown tags map to null in getFragmentClass.
		showFragment(this.fragmentTag, null);
	}

	@Override
	protected final void readIntent(Intent intent) {
		this.fragmentTag = intent.getStringExtra("EXTRA_FRAGMENT_TAG");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any success finishes the flow, and request codes 1 and 4 also report login.
		if (resultCode == Activity.RESULT_OK) {
			// BaseActivity's onActivityResult is never called from this override.
			onFlowFinished();
			switch (requestCode) {
			case 4:
			case 1:
				platformSession.notifyLogin(context, 1);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super runs first, then the session's onHidden callback is notified.
		super.onBackPressed();
		// 通知游戏等
		platformSession.onHidden(context);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		this.fragmentTag = savedInstanceState
				.getString("EXTRA_FRAGMENT_TAG");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("EXTRA_FRAGMENT_TAG", this.fragmentTag);
	}
}
