/*
 * Callback that receives the result of a request as a map of string keys to string values.
 */
package com.tortatix.lolbigfoot.ui;

import java.util.Map;

public interface MapResultCallback {
	public void onResponse(Map<String, String> result);
}
