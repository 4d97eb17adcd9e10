/*
 * Shows a message as a toast from its own thread: run prepares a Looper so the toast has a message
 * queue, then loops, which blocks this thread until that looper quits.
 */
package com.tortatix.lolbigfoot.app;

import android.content.Context;
import android.os.Looper;

import com.tortatix.lolbigfoot.common.ToastUtil;

class ExceptionToastThread extends Thread
{
	final AppException crashException;
	final Context context;
	final String message;

	ExceptionToastThread(AppException crashException, Context ctx, String msg)
	{
		super();
		this.crashException = crashException;
		this.context = ctx;
		this.message = msg;
	}

	@Override
	public void run()
	{
		Looper.prepare();
		ToastUtil.showMessage(context, message);
		Looper.loop();
	}
}
