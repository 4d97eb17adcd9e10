/*
 * Click handler that closes the strategy skill tip screen by finishing its ShowTipStratSkill
 * activity.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class TipStratSkillCloseListener implements View.OnClickListener {

	final ShowTipStratSkill activity;

	TipStratSkillCloseListener(ShowTipStratSkill activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
