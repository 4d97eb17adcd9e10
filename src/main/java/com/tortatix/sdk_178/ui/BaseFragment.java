/*
 * Base for SDK screens that wraps each subclass page in a shared frame with a top bar, and
 * rebuilds that page after a configuration change when view reuse is turned off. onCreate captures
 * the activity, the session and the input method service, then calls readArguments. onCreateView
 * inflates the frame, places createContentView's result in the content area and wires the back
 * text to onBack. Navigation, closing and dimming go through the host activity, which is cast to
 * BaseActivity.
 */
package com.tortatix.sdk_178.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.sdk_178.PlatformSession;
import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.sdk_178.ui.view.AlertDialog;
import com.tortatix.sdk_178.ui.view.HiddenPopUp;
import com.tortatix.sdk_178.ui.view.ResizeLayout;

public abstract class BaseFragment extends Fragment {
	public Context context;
	public int orientation;
	protected Activity activity;
	protected PlatformSession platformSession;
	protected InputMethodManager inputMethodManager;

	protected RelativeLayout topLayout;
	protected TextView backText;
	protected TextView titleText;
	protected View rightLayout;
	protected ImageView rightImage;

	protected ResizeLayout rootLayout;
	protected FrameLayout contentLayout;

	protected HiddenPopUp topPopup;
	protected HiddenPopUp bottomPopup;
	protected AlertDialog dialog;

	/**
	 * Stays true until disableViewReuse is called; only when it is false does
	 * onConfigurationChanged build a fresh content view.
	 */
	private boolean viewReusable = true;

	/**
	 * Hook run at the end of onCreate, so context and activity are already set when an override
	 * reads them.
	 */
	protected void readArguments() {
		// nothing to do
	}

	/**
	 * Casts the host to BaseActivity without a check, so it throws ClassCastException under any
	 * other activity.
	 */
	public final void navigate(String page, Bundle arguments) {
		((BaseActivity) activity).showFragment(page, arguments);
	}

	protected void setTopLayoutVisible(boolean visible) {
		topLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final String getLocalizedString(String key) {
		// getIdentifier returns 0 for an unknown key, and getString then throws
		// Resources.NotFoundException.
		return context.getResources().getString(getResourceId(key, "string"));
	}

	protected final int getResourceId(String key, String type) {
		return context.getResources().getIdentifier(key, type,
				context.getPackageName());
	}

	protected final int getLayoutId(String key) {
		return context.getResources().getIdentifier(key, "layout",
				context.getPackageName());
	}

	protected abstract View createContentView();

	protected void onBeforeRebuild() {
		// nothing to do
	}

	protected void onAfterRebuild() {
		// nothing to do
	}

	public void onBack() {
		finishHostActivity();
	}

	/**
	 * Does nothing when the host is not a BaseActivity.
	 */
	protected final void finishHostActivity() {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).close();
		}
	}

	protected final void disableViewReuse() {
		viewReusable = false;
	}

	protected final void showDimmedBackground() {
		// The colour string is ARGB, so this is black at partial opacity.
		rootLayout.setBackgroundColor(Color.parseColor("#AA000000"));
		((BaseActivity) getActivity()).applyDimBackground();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		orientation = newConfig.orientation;

		if (null != topPopup && topPopup.isShowing()) {
			topPopup.dismiss();
		}

		if (null != bottomPopup && bottomPopup.isShowing()) {
			bottomPopup.dismiss();
		}

		// Dismissing and then showing again keeps the dialog open across the change.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialog.show();
		}

		// Hides the soft keyboard from the decor view's window when the input method is active.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(getActivity().getWindow()
					.getDecorView().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

		// rebuild the content view for the new configuration
		if (!viewReusable) {
			onBeforeRebuild();

			// A null page leaves the old content view in place.
			View contentPage = createContentView();
			if (contentPage != null) {
				contentLayout.removeAllViews();
				contentLayout.addView(contentPage);
			}

			onAfterRebuild();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		platformSession = PlatformSession.getInstance();
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Seeded here so orientation holds a valid value before the first configuration change
		// updates it.
		orientation = getResources().getConfiguration().orientation;
		readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Lookups go through ResourceUtil.getResourceId by name and type rather than through
		// generated resource constants.
		rootLayout = (ResizeLayout) inflater.inflate(ResourceUtil
				.getResourceId(context, "lib_fragment_base", "layout"), container, false);
		contentLayout = (FrameLayout) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "content_layout", "id"));

		topLayout = (RelativeLayout) rootLayout.findViewById(ResourceUtil
				.getResourceId(context, "lib_top_layout_id", "id"));

		// Runs before backText, titleText, rightLayout and rightImage are looked up, so those
		// fields are still null inside the first createContentView.
		View contentPage = createContentView();
		if (contentPage != null) {
			contentLayout.removeAllViews();
			contentLayout.addView(contentPage);
		}

		backText = (TextView) rootLayout.findViewById(ResourceUtil.getResourceId(
				context, "lib_goback", "id"));
		titleText = (TextView) rootLayout.findViewById(ResourceUtil.getResourceId(
				context, "lib_title", "id"));
		rightLayout = rootLayout.findViewById(ResourceUtil.getResourceId(context,
				"lib_right_layout", "id"));
		rightImage = (ImageView) rootLayout.findViewById(ResourceUtil.getResourceId(
				context, "lib_right_image_view", "id"));
		backText.setOnClickListener(new BackClickListener(this));
		// Runs after createContentView, so the top bar starts hidden even if the content code
		// asked to show it.
		setTopLayoutVisible(false);

		return rootLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
