/*
 * Re-evaluates the clear button of its EditTextWithClearButton through manageClearButton on every
 * focus gain or loss.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.View;

class ClearButtonFocusListener implements View.OnFocusChangeListener {

	final EditTextWithClearButton editText;

	ClearButtonFocusListener(EditTextWithClearButton editText) {
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		editText.manageClearButton();
	}
}
