/*
 * Process-wide register of activities, created on first use: activities are pushed when added and
 * taken out with Stack.remove when removed.
 */
package com.tortatix.lolbigfoot.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用的Activity管理
 */
public class AppManager {
	private static AppManager instance;
	private Stack<Activity> activityStack = new Stack<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}
}
