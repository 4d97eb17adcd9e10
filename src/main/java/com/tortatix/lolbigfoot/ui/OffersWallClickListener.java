/*
 * Opens the offers wall from the activity list screen only when a user id is stored. A null or
 * empty id shows a toast asking the user to log in from the home page and try again. Otherwise an
 * analytics event is recorded and the wall is shown.
 */
package com.tortatix.lolbigfoot.ui;

import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.lolbigfoot.common.ToastUtil;

import net.youmi.android.offers.OffersManager;

class OffersWallClickListener implements View.OnClickListener {
	final ActListActivity activity;

	OffersWallClickListener(final ActListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View view) {
		final String userId = LOLApplication.getUserIdString(this.activity.context);
		if (TextUtils.isEmpty(userId)) {
			ToastUtil.show(this.activity.context, "请返回首页登陆后重试");
		} else {
			MobclickAgent.onEvent(this.activity.context, "ACTION_OPEN_WALL");
			OffersManager.getInstance(this.activity.context).showOffersWall();
		}
	}
}
