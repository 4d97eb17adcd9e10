/*
 * Turns streams, numbers and second-based timestamps into strings; readStream and formatTimestamp
 * are aliases.
 */
package com.tortatix.lolbigfoot.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 流与字符串工具类
 */
public final class StreamUtils {

	/**
	 * 按UTF-8读出流的全部内容并关闭流，读取失败返回null
	 */
	public static String readToString(InputStream is) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1, then decodes all the bytes at once, so
			// a character split across chunks still decodes whole.
			while ((len = is.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String readStream(InputStream is) {
		return readToString(is);
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 无法解析时返回0
	 */
	public static long parseLong(String str) {
		try {
			// A null string also throws NumberFormatException, so it too gives 0.
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * 格式化时间戳（秒），如 "2014-05-13 16:53"
	 */
	public static String formatTime(String timestamp) {
		// Seconds become milliseconds by * 1000, shown in the device's default time zone; unlike
		// parseLong, a non-numeric string throws here.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(timestamp) * 1000));
	}

	public static String formatTimestamp(String timestamp) {
		return formatTime(timestamp);
	}

	/**
	 * 格式化时间戳（秒）为日期，如 "2014-05-13"
	 */
	public static String formatDate(long timestamp) {
		// Same conversion, date only.
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(timestamp * 1000));
	}
}
