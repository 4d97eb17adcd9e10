/*
 * Shows a one-column menu in a PopupWindow below an anchor view. The list view, adapter and window
 * are built lazily by ensurePopup on each show, which also reapplies the background, width, height
 * and dismiss listener, so setters called before a show take effect on that show. Without a caller
 * adapter, rows come from the items array. Toggle methods use isShowing to choose between
 * dismissing and showing, and the width starts at a third of a screen dimension picked by
 * orientation.
 */
package com.tortatix.sdk_178.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.lolbigfoot.ui.DisplayUtils;

import java.lang.reflect.Field;

@SuppressWarnings("deprecation")
public class HiddenPopUp {
	public static final int DEFAULT_INDEX = 0;

	public static final String LABEL_TEXT = "返回游戏";

	//隐藏悬浮框的列表项
	public String[] items= {LABEL_TEXT};

	//隐藏悬浮框的列表id
	public static final int[] DEFAULT_IDS = {DEFAULT_INDEX};

	/**
	 * 0 means the packaged default menu background is used.
	 */
	private int backgroundResId;

	private BaseAdapter adapter;
	private int popupHeight;
	private OnDismissListener dismissListener;
	Context context;
	private DisplayMetrics displayMetrics;

	/**
	 * Handler set on the list each time the popup is prepared; setOnItemClickListener replaces it.
	 */
	private OnItemClickListener itemClickListener = new PopupItemClickListener(this);

	private ListView menuList;
	private int popupWidth;

	private PopupWindow popupWindow;

	// 0: closed
	private int state;

	public HiddenPopUp(Context context) {
		super();
		this.context = context;
		displayMetrics = this.context.getResources().getDisplayMetrics();

		// Landscape takes a third of the screen height and portrait a third of the width, e.g.
		// 1080 px / 3 = 360 px; any other orientation leaves the width at 0 until setPopupWidth is
		// called.
		switch (this.context.getResources().getConfiguration().orientation) {// 获取屏幕方向
		case Configuration.ORIENTATION_LANDSCAPE:// 横向
			popupWidth = displayMetrics.heightPixels / 3;
			break;
		case Configuration.ORIENTATION_PORTRAIT:// 竖向
			popupWidth = displayMetrics.widthPixels / 3;
			break;
		default:
			break;
		}
	}

	private int getResId(String idName, String type) {
		Resources res = context.getResources();
		int id = res.getIdentifier(idName, type, context.getPackageName());
		return id;
	}

	// before API 14, wrap the popup's scroll changed listener with one that
	// also gets the popup's mAnchor field
	private void fixAnchorScroll(final PopupWindow window) {
		// Reaches private PopupWindow fields by reflection only below API 14; any failure is
		// printed and the window keeps its own listener.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				final Field mAnchorField = PopupWindow.class
						.getDeclaredField("mAnchor");
				mAnchorField.setAccessible(true);

				Field mOnScrollChangedListenerField = PopupWindow.class
						.getDeclaredField("mOnScrollChangedListener");
				mOnScrollChangedListenerField.setAccessible(true);

				final ViewTreeObserver.OnScrollChangedListener originalListener = (ViewTreeObserver.OnScrollChangedListener) mOnScrollChangedListenerField
						.get(window);

				// The replacement receives the original listener together with the anchor field
				// and the window.
				mOnScrollChangedListenerField.set(window,
						new PopupScrollFixListener(this, mAnchorField, window, originalListener));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void showDropDown(View anchor) {
		ensurePopup();
		popupWindow.showAsDropDown(anchor);
	}

	private void ensurePopup() {
		// The list is inflated once and reused; if setListLayout already supplied one, this branch
		// is skipped.
		if (menuList == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			menuList = (ListView) inflater.inflate(getResId("lib_menu_hiddenpop_list","layout"), null);

			menuList.setOnKeyListener(new PopupKeyListener(this));
		}

		if(backgroundResId == 0) {
			menuList.setBackgroundResource(ResourceUtil.getResourceId(context, "lib_menu_hiddenpop_bg", "drawable"));
		}else {
			menuList.setBackgroundResource(backgroundResId);
		}

		menuList.setOnItemClickListener(itemClickListener);
		// A caller-supplied adapter is used as is; otherwise the built-in adapter over items is
		// created once.
		if (adapter == null) {
			adapter = new MenuAdapter();
		}
		menuList.setAdapter(adapter);
		// Refreshes rows so changes to items or adapter data since the last show appear.
		adapter.notifyDataSetChanged();
		// The window is focusable (last constructor argument true) and created once; later shows
		// only update its width.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(menuList, popupWidth,
					LayoutParams.WRAP_CONTENT, true);
			fixAnchorScroll(popupWindow);
			// An empty BitmapDrawable gives the window a non-null background that draws nothing.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(false);

			popupWindow.setAnimationStyle(getResId("lib_pop_to_left_top","style"));
		} else {
			popupWindow.setWidth(popupWidth);
		}
		if (popupHeight == 0) {
			popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		} else {
			popupWindow.setHeight(popupHeight);
		}
		// A null listener is not applied, so one set on an earlier show stays on the window.
		if (dismissListener != null) {
			popupWindow.setOnDismissListener(dismissListener);
		}
	}

	/**
	 * shows the popup below the anchor, centered horizontally on it.
	 *
	 * @param anchor
	 *            view the popup is shown below.
	 */
	private void showDropDownCentered(View anchor) {
		ensurePopup();
		//计算popup居中偏移量
		int xOffset = (getPopupWidth()-anchor.getWidth())/2;
		popupWindow.showAsDropDown(anchor, -xOffset, DisplayUtils.dpToPx(context, 5));
	}

	private int getPopupWidth() {
		return popupWidth;
	}

	/**
	 * Expects the window to exist from an earlier show; dismiss adds the null and showing checks.
	 */
	public final void dismissPopup() {
		popupWindow.dismiss();
	}

	public void dismiss() {
		if(popupWindow!=null&&popupWindow.isShowing()) {
			dismissPopup();
		}
	}

	/**
	 * A custom menu layout from user
	 *
	 * @param layout android layout resource object.
	 */
	public void setListLayout(int layout) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// ensurePopup applies the background, adapter and click listener to this list on the next
		// show.
		menuList = (ListView) inflater.inflate(layout, null);
	}

	/**
	 * 根据popupWindow是否正在显示，显示或隐藏popupWindow.
	 *
	 * @param anchor popupWindow显示时根据此参数计算popupwindow显示的位置.
	 */
	public void toggleDropDown(View anchor) {
		if (isShowing()) {
			dismissPopup();
		} else {
			showDropDown(anchor);
		}
	}


	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		this.dismissListener = listener;
	}

	public void setItems(String[] items) {
		this.items = items;
	}

	private class MenuAdapter extends BaseAdapter {

		/**
		 * Row text size in scaled pixels, the unit TextView.setTextSize uses by default.
		 */
		int textSize = 16;

		@Override
		public int getCount() {
			// Reads the outer items array at call time, so setItems changes the row count once the
			// list is refreshed.
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		//设置listview的子item
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Builds a new centered TextView per row with 20 px vertical padding and a color and
			// background looked up by resource name.
			TextView textView = new TextView(context);
			textView.setText(items[position]);
			// lib_white
			textView.setTextColor(context.getResources().getColor(getResId("lib_white","color")));
			textView.setTextSize(textSize);
			textView.setGravity(Gravity.CENTER);
			textView.setPadding(0, 20, 0, 20);

			// lib_top_layout_btn_background
			textView.setBackgroundResource(getResId("lib_top_layout_btn_background","drawable"));
			return textView;
		}
	}

	public int getPopupHeight() {
		return popupHeight;
	}

	public void setBackgroundRes(int backgroundResId) {
		this.backgroundResId = backgroundResId;
	}

	public void toggleDropDownCentered(View anchor) {
		if (isShowing()) {
			dismissPopup();
		} else {
			showDropDownCentered(anchor);
		}
	}

	public void setPopupWidth(int popupWidth) {
		this.popupWidth = popupWidth;
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void setPopupHeight(int popupHeight) {
		this.popupHeight = popupHeight;
	}

	public void setState(int state) {
		this.state = state;
	}
}
