/*
 * TextWatcher for an EditTextWithClearButton. Only onTextChanged acts, calling manageClearButton
 * after every change, including text set from code through setText. The before and after hooks are
 * left empty.
 */
package com.tortatix.sdk_178.ui.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the clear button on every text change.
 */
class ClearButtonTextWatcher implements TextWatcher {

	final EditTextWithClearButton editText;

	ClearButtonTextWatcher(EditTextWithClearButton editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.manageClearButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
