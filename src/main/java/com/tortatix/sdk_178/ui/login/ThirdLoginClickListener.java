/*
 * Leaves the third-party login: it plays ActivityLogin's slide-out for the platform, then finishes
 * every activity in ActivityStack. The host must be an ActivityLogin, or the cast throws.
 */
package com.tortatix.sdk_178.ui.login;

import android.view.View;

import com.tortatix.sdk_178.ui.ActivityStack;

final class ThirdLoginClickListener implements View.OnClickListener {
	final FragmentLoginThird fragment;
	ThirdLoginClickListener(FragmentLoginThird fragment) {
		this.fragment = fragment;
	}
	public final void onClick(View view) {
		((ActivityLogin) this.fragment.getActivity()).slideOut(this.fragment.platform);
		ActivityStack.getInstance().finishAll();
	}
}
