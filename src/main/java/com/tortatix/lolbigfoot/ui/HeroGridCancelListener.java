/*
 * Dialog cancel listener that holds a MyHeroGridFragment; its onCancel is empty, so canceling runs
 * no extra code.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class HeroGridCancelListener implements DialogInterface.OnCancelListener {

	final MyHeroGridFragment fragment;

	HeroGridCancelListener(MyHeroGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}

}
