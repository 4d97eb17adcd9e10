/*
 * Click handler that starts the fragment's HeroListTask with the single string argument "0".
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.view.View;

class HeroGridLoadClickListener implements View.OnClickListener{

	final MyHeroGridFragment fragment;

	HeroGridLoadClickListener(MyHeroGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The cast needs the fragment's context to be an Activity, or it throws
		// ClassCastException.
		fragment.new HeroListTask((Activity)fragment.context, true).execute(new String[] {"0"});
	}
}
