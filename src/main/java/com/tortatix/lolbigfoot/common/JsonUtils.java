/*
 * Parses JSON text into a given class with one shared Gson; parse and parseJson are the same call
 * under other names.
 */
package com.tortatix.lolbigfoot.common;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON解析工具类（Gson）
 */
public final class JsonUtils {

	private static final Gson gson = new Gson();

	/**
	 * 空字符串或格式错误返回null
	 */
	public static <T> T fromJson(String json, Class<T> cls) {
		// Null input returns null without reaching Gson.
		if (json == null) {
			return null;
		}
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			// Malformed JSON is logged and swallowed, so callers must check for null.
			e.printStackTrace();
			return null;
		}
	}

	public static <T> T parse(String json, Class<T> cls) {
		return fromJson(json, cls);
	}

	public static <T> T parseJson(String json, Class<T> cls) {
		return fromJson(json, cls);
	}
}
