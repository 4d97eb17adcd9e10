/*
 * Shows the fixed crash toast with the handler's Context on a thread that has its own Looper,
 * which then loops until the process ends.
 */
package com.tortatix.sdk_178.diagnostics;

import android.os.Looper;

import com.tortatix.sdk_178.util.ToastUtils;

final class ToastThread extends Thread {

	final CrashHandler handler;

	ToastThread(CrashHandler h) {
		handler = h;
	}

	@Override
	public final void run() {
		Looper.prepare();

		ToastUtils.showToast(handler.context, "对不起，程序出错了，请重试。");

		Looper.loop();
	}
}
