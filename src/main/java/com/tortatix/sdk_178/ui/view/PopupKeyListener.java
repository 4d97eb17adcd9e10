/*
 * Dismisses the popup when Menu or Back is pressed down and consumes that event; other keys pass
 * through unconsumed.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.KeyEvent;
import android.view.View;

class PopupKeyListener implements View.OnKeyListener {

	final HiddenPopUp popup;

	PopupKeyListener(HiddenPopUp popup) {
		this.popup = popup;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Key-up and repeat actions are never consumed here.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			popup.dismissPopup();
			consumed = true;
		}
		return consumed;
	}
}
