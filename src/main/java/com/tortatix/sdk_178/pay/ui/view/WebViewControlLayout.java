/*
 * Compound navigation bar for a WebView page, with back and forward areas, a middle title area, a
 * return area and a progress bar. Each constructor inflates the bar's layout into itself and lets
 * ViewInjector fill the @ResourceBind fields, so the setters work on views found by resource name.
 * Listeners and enabled states are set on the wrapping layouts, not on the icons or text inside
 * them.
 */
package com.tortatix.sdk_178.pay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tortatix.sdk_178.pay.annotation.ResourceBind;
import com.tortatix.sdk_178.pay.resource.ResourceUtils;
import com.tortatix.sdk_178.pay.util.ViewInjector;

public class WebViewControlLayout extends LinearLayout {
	@ResourceBind(resourceName = "lib_control_layout", resourceType = "id")
	private View controlLayout;

	@ResourceBind(resourceName = "lib_go_back_layout", resourceType = "id")
	private View goBackLayout;

	@ResourceBind(resourceName = "lib_go_back", resourceType = "id")
	private ImageView goBackButton;

	@ResourceBind(resourceName = "lib_go_forward_layout", resourceType = "id")
	private View goForwardLayout;

	@ResourceBind(resourceName = "lib_go_forward", resourceType = "id")
	private ImageView goForwardButton;

	@ResourceBind(resourceName = "lib_middle_layout", resourceType = "id")
	private View middleLayout;
	
	@ResourceBind(resourceName = "lib_middle_game_or_icon", resourceType = "id")
	private TextView middleText;

	@ResourceBind(resourceName = "lib_top_return_game_layout", resourceType = "id")
	private View returnGameLayout;

	@ResourceBind(resourceName = "lib_top_return_game", resourceType = "id")
	private TextView returnGameText;

	@ResourceBind(resourceName = "lib_progress_bar", resourceType = "id")
	private ProgressBar progressBar;

	/**
	 * Kept from the constructor for the resource lookup and inflation in initView.
	 */
	private Context context;

	public WebViewControlLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public WebViewControlLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public WebViewControlLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		int id = ResourceUtils.getResourceId(context, "pay_webview_control_layout", "layout");
		// With attachToRoot true, inflate returns this layout itself, so the injection searches
		// the inflated children through it.
		View layout = inflater.inflate(id, this, true);
		ViewInjector.inject(this, layout);
	}

	/**
	 * Enables or disables only the back area; the icon inside it is not touched here.
	 */
	public void setGoBackEnableState(boolean state) {
		goBackLayout.setEnabled(state);
	}

	public void setGoBackListener(OnClickListener listener) {
		goBackLayout.setOnClickListener(listener);
	}

	public void setGoForwardEnableState(boolean state) {
		goForwardLayout.setEnabled(state);
	}

	public void setGoForwardListener(OnClickListener listener) {
		goForwardLayout.setOnClickListener(listener);
	}

	/**
	 * Shares middleLayout with setStopLoadingListener, so whichever of the two is called last owns
	 * the click.
	 */
	public void setMiddleListener(OnClickListener listener) {
		middleLayout.setOnClickListener(listener);
	}

	/**
	 * Exactly 100 hides the bar without updating its value; any other value shows the bar and sets
	 * it, so a later 50 makes it visible again at 50.
	 */
	public void setProgress(int progress) {
		if (progress == 100) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
		}
	}

	public void setReturnGameListener(OnClickListener listener) {
		returnGameLayout.setOnClickListener(listener);
	}

	public void setStopLoadingListener(OnClickListener listener) {
		middleLayout.setOnClickListener(listener);
	}
	
	public void setTitle(String title) {
		middleText.setText(title);
	}
}
