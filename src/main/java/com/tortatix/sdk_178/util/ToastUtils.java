package com.tortatix.sdk_178.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
	/**
	 * The application context keeps no Activity alive.
	 */
	public static void showToast(final Context context, final String msg) {
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
	}
}
