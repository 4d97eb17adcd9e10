/*
 * Wraps another scroll-changed listener of a PopupWindow and forwards each event only while a
 * WeakReference<View>, read reflectively from the given field of that window, still holds a view.
 * The field is read again on every scroll, so the check follows whatever the window currently
 * stores.
 */
package com.tortatix.sdk_178.ui.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

class PopupScrollFixListener implements ViewTreeObserver.OnScrollChangedListener {

	final HiddenPopUp owner;
	final PopupWindow window;
	final Field field;
	final ViewTreeObserver.OnScrollChangedListener listener;

	PopupScrollFixListener(HiddenPopUp owner, Field field, PopupWindow window,
			ViewTreeObserver.OnScrollChangedListener listener) {
		this.owner = owner;
		this.field = field;
		this.window = window;
		this.listener = listener;
	}

	@Override
	public void onScrollChanged() {
		// Forwards the event only while the referenced view is still alive
		try {
			@SuppressWarnings("unchecked")
			WeakReference<View> reference = (WeakReference<View>) field
					.get(window);
			if (reference != null && reference.get() != null) {
				listener.onScrollChanged();
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
