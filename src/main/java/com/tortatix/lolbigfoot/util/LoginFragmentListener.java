package com.tortatix.lolbigfoot.util;

import android.content.Context;
import android.widget.Toast;

import com.tortatix.lolbigfoot.app.LOLApplication;
import com.tortatix.sdk_178.Platform178;

/**
 * 从英雄页等界面发起登录的回调：成功后由 HeroGridActivity.onRestart 刷新菜单和英雄列表
 */
public class LoginFragmentListener implements Platform178.OnLoginListener {
	private Context context;

	public LoginFragmentListener(Context context) {
		this.context = context;
	}

	@Override
	public void onLogin(int statusCode) {
		switch (statusCode) {
		case 1:
			LOLApplication.sessionFlag = true;
			break;
		case 2:
			Toast.makeText(context, "登录失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
