/*
 * init computes a cache size in bytes from the app's memory class; cacheSize stays 0 until init
 * runs.
 */
package com.tortatix.sdk_178.cache;

import android.app.ActivityManager;
import android.content.Context;

public final class MemoryCache {

    private static Context appContext;
    public static int cacheSize;
    public static byte[] lock = new byte[1];

    public static void init(Context context) {
        appContext = context.getApplicationContext();

        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // A memory class of 64 gives 1024*1024*64/8 = 8388608 bytes, one eighth of the heap limit.
        cacheSize = 1024 * 1024 * memoryClass / 8;
    }
}
