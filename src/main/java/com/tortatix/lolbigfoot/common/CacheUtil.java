package com.tortatix.lolbigfoot.common;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录工具类
 */
public final class CacheUtil {

	/**
	 * 目录下所有文件的大小（字节），目录为null时为0
	 */
	public static long getDirLength(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// A subdirectory counts by its contents; where listFiles gives null, that
				// directory counts 0.
				size += file.isDirectory() ? getDirLength(file) : file.length();
			}
		}
		return size;
	}

	/**
	 * 清空目录下的文件（保留目录本身），返回清除的字节数
	 */
	public static int clearDir(File dir) {
		int size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// A subdirectory is emptied first, so its own delete runs on an empty directory.
				size += file.isDirectory() ? clearDir(file) : file.length();
				file.delete();
			}
		}
		return size;
	}

	/**
	 * 如 "0B"、"12.5KB"、"3.2MB"
	 */
	public static String formatSize(long size) {
		DecimalFormat df = new DecimalFormat("0.#");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			// 12800 bytes gives 12800 / 1024 = 12.5, shown as 12.5KB; the pattern keeps at most
			// one decimal.
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}
}
