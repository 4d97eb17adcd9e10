/*
 * Reports each size change of this LinearLayout to one optional ResizeListener after the
 * superclass has handled it; a new registration replaces the old listener and null stops the
 * reports.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ResizeLayout extends LinearLayout {

	private ResizeListener resizeListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public interface ResizeListener {
		void onResize(int w, int h, int oldw, int oldh);
	}

	/**
	 * On the first layout Android passes 0 for oldw and oldh.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null) {
			resizeListener.onResize(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(ResizeListener resizeListener) {
		this.resizeListener = resizeListener;
	}
}
