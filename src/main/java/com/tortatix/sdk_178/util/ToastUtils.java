package com.tortatix.sdk_178.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	/**
	 * The application context keeps no Activity alive; 1 is Toast.LENGTH_LONG.
	 */
	public static void showToast(final Context context, final String msg) {
		//noinspection WrongConstant
		Toast.makeText(context.getApplicationContext(), msg, 0x00000001).show();
	}
}
