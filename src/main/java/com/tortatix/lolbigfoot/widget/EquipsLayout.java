/*
 * Builds, in code, a vertical block for one equipment category: a title, a horizontal row of 40dp
 * icons loaded through ImageHelper, and a description. Tapping an icon starts ShowTipEquip with
 * that item's equip_id. The whole view tree is made in the constructor and is not rebuilt later.
 */
package com.tortatix.lolbigfoot.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.storage.model.StrategyDetailResponse;
import com.tortatix.lolbigfoot.ui.DisplayUtils;
import com.tortatix.lolbigfoot.ui.ShowTipEquip;

import java.util.ArrayList;

/**
 * 一类出装：类别名称、装备图标（点击显示装备详情）和说明
 */
public class EquipsLayout extends LinearLayout {

	public EquipsLayout(final Context context, ArrayList<StrategyDetailResponse.EquipBrief> details,
			String categoryName, String equipDes) {
		super(context);
		setOrientation(VERTICAL);
		TextView nameView = new TextView(context);
		nameView.setText(categoryName);
		addView(nameView);
		LinearLayout icons = new LinearLayout(context);
		// Converted once from dp, so icons keep the same physical size on any screen density.
		int size = DisplayUtils.dpToPx(context, 40);
		// Final so that each click listener captures its own item. An empty list still adds the
		// icon row, just with nothing in it.
		for (final StrategyDetailResponse.EquipBrief equip : details) {
			ImageView icon = new ImageView(context);
			icons.addView(icon, new LayoutParams(size, size));
			ImageHelper.loadImage(equip.getEquipPic(), icon, context);
			icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShowTipEquip.class);
					intent.putExtra("equip_id", equip.getEquipId());
					context.startActivity(intent);
				}
			});
		}
		addView(icons);
		TextView desView = new TextView(context);
		desView.setText(equipDes);
		addView(desView);
	}
}
