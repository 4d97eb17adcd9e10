/*
 * Text field that shows a clear drawable at its right edge only while it has focus and holds text;
 * init loads the drawable, registers touch, text and focus listeners on the field, and
 * manageClearButton decides whether the drawable is shown.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextWithClearButton extends EditText {

	Drawable clearDrawable;

	private Context context;

	public EditTextWithClearButton(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public EditTextWithClearButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public EditTextWithClearButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		clearDrawable = getResources().getDrawable(getResId("lib_clear_edit", "drawable"));
		// setCompoundDrawables draws each drawable within its own bounds, so the bounds are set
		// once to the intrinsic size before the icon is first attached.
		clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
				clearDrawable.getIntrinsicHeight());

		// Put the "X" button at the end, only if there is text in the field
		// and if the field is currently with focus
		manageClearButton();

		this.setOnTouchListener(new ClearButtonTouchListener(this));

		this.addTextChangedListener(new ClearButtonTextWatcher(this));

		this.setOnFocusChangeListener(new ClearButtonFocusListener(this));
	}

	/**
	 * Removes the icon when the text is empty or the field is unfocused, and adds it otherwise.
	 */
	final void manageClearButton() {

		if (this.getText().toString().equals("") || !isFocused())
			removeClearButton();
		else
			addClearButton();

	}

	protected void addClearButton() {
		// getCompoundDrawables returns left, top, right, bottom in that order; the existing left,
		// top and bottom drawables are kept and only the right one is replaced.
		this.setCompoundDrawables(this.getCompoundDrawables()[0],// left
				this.getCompoundDrawables()[1],// top
				clearDrawable,// right
				this.getCompoundDrawables()[3]// bottom
		);
	}

	protected int getResId(String idName, String type) {
		Resources res = getResources();
		int id = res.getIdentifier(idName, type, context.getPackageName());
		return id;
	}

	protected void removeClearButton() {
		this.setCompoundDrawables(this.getCompoundDrawables()[0],// left
				this.getCompoundDrawables()[1],// top
				null,// right
				this.getCompoundDrawables()[3]// bottom
		);

	}

}
