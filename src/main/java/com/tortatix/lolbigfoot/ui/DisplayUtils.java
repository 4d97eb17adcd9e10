/*
 * Static helpers that turn dp and sp sizes into pixels using the context's display metrics, ask an
 * activity for a fixed portrait or landscape orientation, and read the status bar height. Each
 * method works from its arguments alone and keeps no state between calls.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.Display;

public final class DisplayUtils {
	public static int dpToPx(Context context, int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 1.5 gives
		// 15.5, which becomes 15, and 3 dp at 1.5 gives 4.5 + 0.5, which becomes 5.
		int px = (int) (dp * scale + 0.5f);
		return px;
	}
	public static int dpToPx(Context context, float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		int px = (int) (dp * scale + 0.5f);
		return px;
	}
	public static int spToPx(Context context, int px) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Unlike dpToPx this cast truncates without rounding, so 10 at a scaled density of 1.35
		// gives 13.5, which becomes 13.
		return (int) (px * scale);
	}

	/** Keeps the activity in portrait orientation. */
	public static void setPortrait(final Activity activity) {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Sets orientation for the passed activity.
	 * 
	 * @param landscape
	 *            {@code true} if the layout should be landscape.
	 */
	public static void setOrientation(final Activity activity,
			final boolean landscape) {
		if (landscape) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/** Defines orientation according to the screen size. */
	public static void setOrientationByScreen(final Activity activity) {
		final Display display = activity.getWindowManager().getDefaultDisplay();
		// Landscape is chosen only when the width is strictly greater than the height, so a square
		// display counts as portrait.
		final boolean landscape = display.getWidth() > display.getHeight();

		if (landscape) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	public static int getStatusBarHeight(final Context context){
	       int statusBarHeight = -1;
	       try {
	           // The dimension id is read by reflection on the platform's internal resource class.
	           // Any failure in the class lookup, the instantiation, the field access or the
	           // parsing goes to the catch, and the method then returns -1.
	           Class<?> clazz = Class.forName("com.android.internal.R$dimen");
	           Object object = clazz.newInstance();

	           // The static field holds a resource id. It is converted through its string form and
	           // then resolved to a pixel size with the caller's resources.
	           int height = Integer.parseInt(clazz.getField("status_bar_height")
	                   .get(object).toString());
	           statusBarHeight = context.getResources()
	                   .getDimensionPixelSize(height);
	           
	       } catch (Exception e) {
	           Log.e("get status bar height fail", "");
	           e.printStackTrace();
	       }
	       return statusBarHeight;
	}
}
