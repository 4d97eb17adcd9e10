/*
 * Builds a vertical block for one rune group. The group's type is a header, followed by one row
 * per entry with a 32dp icon loaded by ImageHelper beside a name-and-count label. Rows appear in
 * the order getEntries returns them.
 */
package com.tortatix.lolbigfoot.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.storage.model.StrategyData;
import com.tortatix.lolbigfoot.ui.DisplayUtils;

/**
 * 一组符文：类型，及每个符文的图标、名称和数量
 */
public class RuneLayout extends LinearLayout {

	public RuneLayout(Context context, StrategyData.RuneGroup group) {
		super(context);
		setOrientation(VERTICAL);
		TextView typeView = new TextView(context);
		typeView.setText(group.getType());
		addView(typeView);
		int size = DisplayUtils.dpToPx(context, 32);
		for (StrategyData.RuneEntry rune : group.getEntries()) {
			LinearLayout row = new LinearLayout(context);
			// Centers the icon and label vertically against each other within the row.
			row.setGravity(Gravity.CENTER_VERTICAL);
			ImageView icon = new ImageView(context);
			row.addView(icon, new LayoutParams(size, size));
			ImageHelper.loadImage(rune.getRunePic(), icon, context);
			TextView nameView = new TextView(context);
			// Example: an entry named "X" with count 3 shows as "X x3".
			nameView.setText(rune.getRuneName() + " x" + rune.getRuneCount());
			row.addView(nameView);
			addView(row);
		}
	}
}
