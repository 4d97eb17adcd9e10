/*
 * Shows short or long toasts through one shared Toast, cancelling the one on screen first so new
 * messages replace old ones instead of queuing. Also hides the soft keyboard.
 */
package com.tortatix.lolbigfoot.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

/**
 * 提示信息工具类
 */
public final class ToastUtil {

	// 当前显示的提示，新的提示替换旧的
	private static Toast toast;

	public static void show(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG);
	}

	/**
	 * 在调用线程（需有Looper）上显示提示
	 */
	public static void showMessage(Context context, String text) {
		// Makes its own toast outside the shared one, so it neither cancels the others nor can be
		// cancelled by them.
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * The context is unused; only the shared toast is cancelled.
	 */
	public static void cancelToast(Context context) {
		if (toast != null) {
			toast.cancel();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		// With no focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static void show(Context context, String text, int duration) {
		cancelToast(context);
		toast = Toast.makeText(context, text, duration);
		toast.show();
	}
}
