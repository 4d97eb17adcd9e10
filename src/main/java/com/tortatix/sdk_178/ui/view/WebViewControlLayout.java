/*
 * Builds a web-view toolbar by inflating a named layout into itself and binding its child views to
 * the @Mapping fields through ViewInjector.injectViews. Callers wire navigation through the
 * setters: click listeners and enabled state go on the surrounding layouts rather than on the icon
 * views, and setProgress shows or hides the progress bar.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.sdk_178.annotation.Mapping;
import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.sdk_178.util.ViewInjector;

public class WebViewControlLayout extends LinearLayout {

	@Mapping(key = "lib_control_layout", value = "id")
	private View controlLayout;
	@Mapping(key = "lib_go_back_layout", value = "id")
	private View goBackLayout;
	@Mapping(key = "lib_go_back", value = "id")
	private ImageView goBackButton;
	@Mapping(key = "lib_go_forward_layout", value = "id")
	private View goForwardLayout;
	@Mapping(key = "lib_go_forward", value = "id")
	private ImageView goForwardButton;
	@Mapping(key = "lib_middle_layout", value = "id")
	private View middleLayout;
	@Mapping(key = "lib_middle_game_or_icon", value = "id")
	private TextView middleText;
	@Mapping(key = "lib_top_return_game_layout", value = "id")
	private View returnGameLayout;
	@Mapping(key = "lib_top_return_game", value = "id")
	private TextView returnGameText;
	@Mapping(key = "lib_progress_bar", value = "id")
	private ProgressBar progressBar;

	/**
	 * Kept for the inflater and the resource lookup in initView, which each constructor calls
	 * after super.
	 */
	private Context context;

	public WebViewControlLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public WebViewControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public WebViewControlLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	/**
	 * Inflates with attachToRoot true, so the layout's views become children of this view; the
	 * setters dereference fields that only injectViews assigns here.
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(ResourceUtil.getResourceId(context,
				"lib_webview_control_layout", "layout"), this, true);
		ViewInjector.injectViews(this, view);
	}

	/**
	 * Enables or disables the surrounding layout, which is also the view that receives the click
	 * listener.
	 */
	public void setGoBackEnableState(boolean enable) {
		goBackLayout.setEnabled(enable);
	}

	public void setGoBackListener(View.OnClickListener listener) {
		goBackLayout.setOnClickListener(listener);
	}

	public void setGoForwardEnableState(boolean enable) {
		goForwardLayout.setEnabled(enable);
	}

	public void setGoForwardListener(View.OnClickListener listener) {
		goForwardLayout.setOnClickListener(listener);
	}

	public void setMiddleListener(View.OnClickListener listener) {
		middleLayout.setOnClickListener(listener);
	}

	public void setProgress(int progress) {
		// A value of 100 counts as finished and hides the bar; any other value shows the bar and
		// is passed on to it.
		if (progress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		}
	}

	public void setReturnGameListener(View.OnClickListener listener) {
		returnGameLayout.setOnClickListener(listener);
	}

	/**
	 * Sets the same middleLayout click listener as setMiddleListener, so whichever is called last
	 * replaces the other.
	 */
	public void setStopLoadingListener(View.OnClickListener listener) {
		middleLayout.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		middleText.setText(title);
	}
}
