/*
 * A two-state switch view drawn entirely in onDraw, as a colored background with a white knob
 * covering one half. A click flips switchOn, schedules a redraw and reports the new state to the
 * listener. updateSwitchState sets the state from code without calling the listener, so stored
 * settings can be shown without triggering a change.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tortatix.lolbigfoot.R;

/**
 * 设置页的开关：点击切换开/关，并通知监听器
 */
public class SlipSwitch extends View {
	private boolean switchOn;
	private OnSwitchListener onSwitchListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without this, taps would not reach performClick, and the switch would never toggle.
		setClickable(true);
	}

	public void updateSwitchState(boolean on) {
		switchOn = on;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	public boolean performClick() {
		switchOn = !switchOn;
		invalidate();
		if (onSwitchListener != null) {
			onSwitchListener.onChanged(switchOn);
		}
		return super.performClick();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 开：绿色底，滑块在右；关：灰色底，滑块在左
		paint.setColor(getResources().getColor(switchOn ? R.color.color_green : R.color.color_dark_gray));
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		int half = getWidth() / 2;
		// Knob spans one half with a 2px inset. Example, width 100 and height 40: on draws x 52 to
		// 98, off draws x 2 to 48, with y 2 to 38 in both.
		canvas.drawRect(switchOn ? half + 2 : 2, 2, switchOn ? getWidth() - 2 : half - 2, getHeight() - 2, paint);
	}

	public interface OnSwitchListener {
		void onChanged(boolean checkState);
	}
}
