/*
 * Opens StratDetailActivity for a tapped collected strategy. It passes the whole HeroStratBean
 * under the key "HeroStratBean" and its hero id under "hero_id".
 */
package com.tortatix.lolbigfoot.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.tortatix.lolbigfoot.storage.bean.HeroStratBean;

class StratCollectItemClickListener implements AdapterView.OnItemClickListener{

	final StratCollectActivity activity;

	StratCollectItemClickListener(StratCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(activity, StratDetailActivity.class);
		Bundle bundle = new Bundle();
		// The item is read from the parent's adapter, so any header offset is already applied
		// there; the adapter must hold HeroStratBean items, or the cast throws.
		HeroStratBean bean = (HeroStratBean) parent.getAdapter().getItem(position);
		bundle.putSerializable("HeroStratBean", bean);
		intent.putExtras(bundle);
		intent.putExtra("hero_id", bean.hero_id);
		activity.startActivity(intent);
	}
}
