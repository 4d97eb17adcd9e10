/*
 * Signs comment text by returning Md5Util.md5 of it.
 */
package com.tortatix.lolbigfoot.common;

import com.tortatix.sdk_178.util.Md5Util;

/**
 * 评论签名
 */
public final class SignUtil {

	public static String sign(String text) {
		return Md5Util.md5(text);
	}
}
