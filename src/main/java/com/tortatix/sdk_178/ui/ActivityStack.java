/*
 * Eager singleton registry of SDK activities, held apart from PayActivityStack's set: register and
 * unregister maintain it, and finishAll finishes every entry before clearing it.
 */
package com.tortatix.sdk_178.ui;

import android.app.Activity;

import java.util.HashSet;
import java.util.Iterator;

public final class ActivityStack {
	private static final ActivityStack instance = new ActivityStack();
	/**
	 * Set semantics, so duplicate registers collapse into one entry.
	 */
	private HashSet<Activity> activities = new HashSet<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public final void register(Activity activity) {
		activities.add(activity);
	}

	public final void finishAll() {
		for(Iterator<Activity> it = activities.iterator(); it.hasNext();) {
			it.next().finish();
		}

		activities.clear();
	}

	public final void unregister(Activity activity) {
		activities.remove(activity);
	}
}
