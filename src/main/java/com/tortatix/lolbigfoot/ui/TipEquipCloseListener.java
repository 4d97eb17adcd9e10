/*
 * Click handler that closes the equipment tip screen by finishing its ShowTipEquip activity.
 */
package com.tortatix.lolbigfoot.ui;

import android.view.View;

class TipEquipCloseListener implements View.OnClickListener {

	final ShowTipEquip activity;

	TipEquipCloseListener(ShowTipEquip activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
