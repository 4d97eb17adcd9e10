/*
 * Builds a non-cancelable loading dialog showing a message and a stop control that runs the given
 * click listener. Its window sits at the top center, pushed down by 30 dp and 50 dp tall. The
 * caller must show and dismiss the returned dialog, since the back key does not close it.
 */
package com.tortatix.sdk_178.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.tortatix.lolbigfoot.ui.DisplayUtils;
import com.tortatix.sdk_178.resource.ResourceUtil;

public final class DialogFactory {
	public static Dialog createLoadingDialog(final Context context, final String msg, final OnClickListener listener) {
		// Stop Button
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(ResourceUtil.getResourceId(context, "lib_dialog_loading", "layout"), null);
		view.findViewById(ResourceUtil.getResourceId(context, "lib_stop_icon", "id")).setOnClickListener(listener);

		// Message
		((TextView) view.findViewById(ResourceUtil.getResourceId(context, "lib_message", "id"))).setText(msg);

		Dialog dialog = new Dialog(context, ResourceUtil.getResourceId(context, "LibLoadingDialog", "style"));
		dialog.setCancelable(false);
		dialog.setContentView(view);

		Window window = dialog.getWindow();
		LayoutParams params = window.getAttributes();
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.y = DisplayUtils.dpToPx(context, 30);
		params.height = DisplayUtils.dpToPx(context, 50);

		// Dimension
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Landscape always gets the 330 dp width; portrait caps it at the shorter screen side so
		// the window fits a narrow screen.
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			params.width = DisplayUtils.dpToPx(context, 330);
		} else {
			params.width = Math.min(Math.min(metrics.widthPixels, metrics.heightPixels), DisplayUtils.dpToPx(context, 330));
		}
		// Writing the edited attributes back is what applies them to the window.
		dialog.getWindow().setAttributes(params);

		return dialog;
	}
}
