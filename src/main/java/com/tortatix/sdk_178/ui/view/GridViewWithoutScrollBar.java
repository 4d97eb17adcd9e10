/*
 * Grid view that measures to the full height of all its rows, so it can sit inside a scrolling
 * parent.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithoutScrollBar extends GridView {

	public GridViewWithoutScrollBar(Context context) {
		super(context);
	}

	public GridViewWithoutScrollBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithoutScrollBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Integer.MAX_VALUE >> 2 is the largest size a measure spec can carry, because its top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
