/*
 * Handles the Platform178 login result for the hero grid fragment.
 */
package com.tortatix.lolbigfoot.ui;

import android.widget.Toast;

import com.tortatix.sdk_178.Platform178;

class HeroGridLoginListener implements Platform178.OnLoginListener {

	final MyHeroGridFragment fragment;

	HeroGridLoginListener(MyHeroGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLogin(int flag) {
		// Flag 1 enables the activity's menu and refreshes its hero list. Flag 2 shows a short
		// toast. Any other flag is ignored. Both casts need the fragment's context to be a
		// HeroGridActivity.
		switch(flag) {
		case 1:
			((HeroGridActivity)fragment.context).setMenuEnabled(true);
			((HeroGridActivity)fragment.context).myHeroFragment.refreshHeroes();
			break;
		case 2:
			Toast.makeText(fragment.context, "登录失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
