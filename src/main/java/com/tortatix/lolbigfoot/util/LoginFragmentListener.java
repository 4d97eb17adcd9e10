/*
 * A LoginCallback built from only a Context, passing null for its other two constructor arguments.
 */
package com.tortatix.lolbigfoot.util;

import android.content.Context;

import com.tortatix.lolbigfoot.network.LoginCallback;

/**
 * 从英雄页等界面发起登录的回调：成功后由 HeroGridActivity.onRestart 刷新菜单和英雄列表
 */
public class LoginFragmentListener extends LoginCallback {

	public LoginFragmentListener(Context context) {
		super(null, context, null);
	}
}
