/*
 * Handles the platform's login result for the login fragment. Result 1 refreshes the login UI and
 * the hero list, result 2 shows a short failure toast, and any other result does nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.util.Log;
import android.widget.Toast;

import com.tortatix.sdk_178.Platform178;

class LoginPlatformListener implements Platform178.OnLoginListener {

	final LoginSlidingFragment fragment;

	LoginPlatformListener(final LoginSlidingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLogin(int result) {

		switch (result) {
		case 1:
			Log.d(fragment.tag, "PLATFORM_LOGIN_SUCCESS");
			// The fragment's context is cast to HeroGridActivity, so this fragment must be hosted
			// by that activity. The heroes are refreshed first and then reloaded.
			fragment.updateLoginUi(true);
			((HeroGridActivity) (fragment.context)).myHeroFragment
					.refreshHeroes();
			((HeroGridActivity) (fragment.context)).myHeroFragment
					.reloadHeroes();

			break;
		case 2:
			Toast.makeText(fragment.context, "登录失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
