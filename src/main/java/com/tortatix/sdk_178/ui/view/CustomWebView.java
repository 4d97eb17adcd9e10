/*
 * Turns a horizontal swipe on the web view into a go-back callback; every touch still goes on to
 * WebView, so normal scrolling and clicks keep working.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebView extends WebView {

	public interface GoBackListener {
		public void onGoBack();
	}

	private int downX;

	private int downY;

	private GoBackListener goBackListener;

	/**
	 * Minimum rightward travel in pixels for the go-back swipe; at 0 or below the swipe never
	 * fires.
	 */
	private int goBackWidth;

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int upX;
		int upY;
		int offsetX;
		int offsetY;

		switch (event.getAction()&MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;
		case MotionEvent.ACTION_UP:
			upX = (int) event.getX();
			upY = (int) event.getY();
			offsetX = Math.abs(upX - downX);
			offsetY = Math.abs(upY - downY);
			// Fires only for a rightward swipe longer than goBackWidth that is more horizontal
			// than vertical, e.g. down (100,200), up (400,250), width 200: 300 > 200 and 300 - 50
			// > 0.
			if (goBackWidth>0&&upX - downX > goBackWidth
					&& (offsetX - offsetY) > 0) {
				if (goBackListener!=null) {
					goBackListener.onGoBack();
				}
			}
			downX = 0;
			downY = 0;
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setGoBackListener(GoBackListener goBackListener) {
		this.goBackListener = goBackListener;
	}

	public void setGobackWidth(int goBackWidth) {
		this.goBackWidth = goBackWidth;
	}
}
