/*
 * Click handler that closes the skill tip screen by finishing its ShowTipSkill activity.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class TipSkillCloseListener implements View.OnClickListener {

	final ShowTipSkill activity;

	TipSkillCloseListener(ShowTipSkill activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
