/*
 * Touch handler that lets an EditTextWithClearButton empty itself when its clear icon is tapped.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.MotionEvent;
import android.view.View;

class ClearButtonTouchListener implements View.OnTouchListener {

	final EditTextWithClearButton editText;

	ClearButtonTouchListener(EditTextWithClearButton editText) {
		this.editText = editText;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Clears the text when the touch is released over the right-hand drawable
		if (editText.getCompoundDrawables()[2] != null
				&& event.getAction() == MotionEvent.ACTION_UP
				&& event.getX() > editText.getWidth()
						- editText.getPaddingRight()
						- this.editText.clearDrawable.getIntrinsicWidth()) {
			// Reached only when index 2, the right drawable, is set: with width 400, right padding
			// 10 and a 40 px icon, a release at any x above 350 clears.
			editText.setText("");
			this.editText.removeClearButton();
		}
		// Returns false so the view still handles the touch itself.
		return false;
	}
}
