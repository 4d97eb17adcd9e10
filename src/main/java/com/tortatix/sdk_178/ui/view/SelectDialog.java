/*
 * Shows a list of strings in a centered dialog and reports which row was tapped. The constructor
 * copies the array into a list and then builds the view. The view's ListView is fed by the inner
 * adapter and wired to ItemClickListener. show() sizes the window before displaying it.
 * setOnSelectListener must be called before a row is tapped, because the click handler calls the
 * listener without a null check.
 */
package com.tortatix.sdk_178.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tortatix.sdk_178.resource.ResourceUtil;
import com.tortatix.lolbigfoot.ui.DisplayUtils;

import java.util.ArrayList;

public class SelectDialog extends Dialog {
	private ArrayList<String> items = new ArrayList<String>();
	private Context context;
	/**
	 * Package-private so ItemClickListener can reach it; it receives the tapped position.
	 */
	OnSelectListener listener;

	public SelectDialog(final Context context, final String[] data) {
		super(context, ResourceUtil.getResourceId(context, "LibDialog", "style"));
		this.context = context;
		for (String item : data) {
			this.items.add(item);
		}

		initView();
	}

	public void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);

		View parent = inflater.inflate(ResourceUtil.getResourceId(context, "lib_dialog_select", "layout"), null);
		ListView list = (ListView) parent.findViewById(ResourceUtil.getResourceId(context, "lib_select_list", "id"));
		list.setAdapter(new ItemAdapter());
		list.setOnItemClickListener(new ItemClickListener(this));

		setContentView(parent);
	}

	public void setOnSelectListener(OnSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		Window window = getWindow();
		LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;

		// Dimension
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Uses the shorter screen side, so the dialog width is the same in portrait and landscape;
		// for example a 1080x1920 display gives 1080, and the width becomes 864 pixels.
		int dim = display.getWidth() < display.getHeight() ? display.getWidth() : display.getHeight();

		params.width = (int) (dim * 0.8);
		params.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		super.show();
	}

	private class ItemAdapter extends BaseAdapter {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView item;
			// Recycled rows already carry the selector background, so only fresh TextViews get it;
			// text, color, size and padding are reset on every call.
			if (convertView == null) {
				item = new TextView(context);
				item.setBackgroundResource(ResourceUtil.getResourceId(context, "lib_select_dialog_item_selector", "drawable"));
			} else {
				item = (TextView) convertView;
			}

			item.setText(items.get(position));
			item.setTextColor(Color.WHITE);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
			int padding = DisplayUtils.dpToPx(context, 15);
			item.setPadding(padding, padding, padding, padding);
			return item;
		}
	}

	public static interface OnSelectListener {
		public void onSelect(int which);
	}
}
