/*
 * Handles taps on the popup list: position 0 dismisses the popup, sets RESULT_OK on the hosting
 * activity and finishes it, so popup.context must be an Activity there; any other position only
 * dismisses.
 */
package com.tortatix.sdk_178.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

	final HiddenPopUp popup;

	PopupItemClickListener(HiddenPopUp popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			popup.dismissPopup();
			((Activity) popup.context).setResult(Activity.RESULT_OK);
			((Activity) popup.context).finish();
			break;
		default:
			popup.dismissPopup();
		}
	}
}
