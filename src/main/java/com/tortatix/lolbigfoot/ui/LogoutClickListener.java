/*
 * Logs the user out when the dialog's confirm view is clicked. If the fragment has a context, it
 * logs out of the platform and refreshes the host activity's heroes. It then resets the login UI,
 * clears both application caches and dismisses the dialog if it is showing.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.AlertDialog;
import android.view.View;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.sdk_178.Platform178;

class LogoutClickListener implements View.OnClickListener {
	final LoginSlidingFragment.ClickListener loginHolder;
	final AlertDialog dialog;
	LogoutClickListener(final LoginSlidingFragment.ClickListener loginHolder,
			final AlertDialog dialog) {
		this.loginHolder = loginHolder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.loginHolder.fragment.context != null) {
			Platform178.getInstance().logoutAccount(
					this.loginHolder.fragment.context);
			((HeroGridActivity) (this.loginHolder.fragment.context)).myHeroFragment
					.refreshHeroes();
		}
		// These steps run even when the context is null, so the UI and caches are still reset
		// without a platform logout.
		this.loginHolder.fragment.updateLoginUi(false);
		LOLApplication.stringCache.clear();
		LOLApplication.stringSet.clear();
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
