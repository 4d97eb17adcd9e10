/*
 * Shows a network image in an ImageView through the shared Universal-Image-Loader instance. Every
 * overload funnels into displayImageWithOptions, which initialises the loader on first use.
 */
package com.tortatix.lolbigfoot.common;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 网络图片加载（Universal-Image-Loader），第一次使用时初始化
 */
public final class ImageHelper {

	public static void displayImageWithOptions(String url, ImageView imageView, Context context, DisplayImageOptions options) {
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Runs once per process. The default configuration comes from the application context of
		// the first caller, and later calls skip it.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		// options为null时使用默认配置
		imageLoader.displayImage(url, imageView, options);
	}

	public static void displayImage(String url, ImageView imageView, Context context, DisplayImageOptions options) {
		displayImageWithOptions(url, imageView, context, options);
	}

	/**
	 * Overloads without options pass null.
	 */
	public static void displayImage(String url, ImageView imageView, Context context) {
		displayImageWithOptions(url, imageView, context, null);
	}

	/**
	 * loadImage and load show the image exactly as displayImage does; all of them share one path.
	 */
	public static void loadImage(String url, ImageView imageView, Context context, DisplayImageOptions options) {
		displayImageWithOptions(url, imageView, context, options);
	}

	public static void loadImage(String url, ImageView imageView, Context context) {
		displayImageWithOptions(url, imageView, context, null);
	}

	public static void load(String url, ImageView imageView, Context context) {
		displayImageWithOptions(url, imageView, context, null);
	}
}
