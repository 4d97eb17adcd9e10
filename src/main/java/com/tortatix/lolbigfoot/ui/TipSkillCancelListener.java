/*
 * Dialog cancel listener that holds a ShowTipSkill; its onCancel is empty, so canceling runs
 * nothing.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.DialogInterface;

class TipSkillCancelListener implements DialogInterface.OnCancelListener {

	final ShowTipSkill activity;

	TipSkillCancelListener(ShowTipSkill activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
