/*
 * Eager singleton registry of payment activities: register and unregister maintain the set, and
 * finishAll finishes every entry and then empties it.
 */
package com.tortatix.sdk_178.pay.ui;

import android.app.Activity;

import java.util.HashSet;
import java.util.Iterator;

public final class PayActivityStack {
	private static final PayActivityStack instance = new PayActivityStack();
	/**
	 * A set, so registering the same activity twice keeps one entry, and finishAll visits entries
	 * in no fixed order.
	 */
	private HashSet<Activity> activities = new HashSet<Activity>();

	private PayActivityStack() {
	}

	public static PayActivityStack getInstance() {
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
