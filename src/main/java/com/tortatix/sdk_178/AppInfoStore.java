/*
 * Persists the app id, app key and channel id in one private SharedPreferences file and rebuilds
 * an AppInfo from it. The same file also holds boolean flags keyed by names the caller chooses.
 * PlatformSession writes through saveAppInfo during init, and falls back to loadAppInfo whenever
 * it has no AppInfo in memory.
 */
package com.tortatix.sdk_178;

import android.content.Context;
import android.content.SharedPreferences;

import com.tortatix.sdk_178.bean.AppInfo;

public final class AppInfoStore {

    public static final String SHARE_NAME = "preference_app_info";

    public static final AppInfoStore INSTANCE = new AppInfoStore();

    private AppInfoStore() {

    }

    /**
     * 从特定的SharePreference中获取AppInfo
     *
     * @param context Context
     * @return 返回保存的AppInfo，没有时返回<code>null</code>
     */
    public static AppInfo loadAppInfo(Context context) {
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(
                SHARE_NAME, Context.MODE_PRIVATE);

        AppInfo appInfo = null;

        // Only the id key decides whether anything was saved; when it is present, a missing key or
        // channel reads back as null and 0.
        if (preferences.contains("preference_app_id")) {
            appInfo = new AppInfo();
            appInfo.setAppId(preferences.getInt("preference_app_id", 0));
            appInfo.setAppKey(preferences.getString("preference_app_key", null));
            appInfo.setChannelId(preferences.getInt("preference_app_channel_id", 0));
        }

        return appInfo;
    }

    /**
     * 获取单例
     *
     * @return 返回单例对象
     */
    public static AppInfoStore getInstance() {
        return INSTANCE;
    }

    /**
     * 保存AppInfo到特定的SharePreference中
     *
     * @param context Context
     * @param info    AppInfo
     */
    public static void saveAppInfo(Context context, AppInfo info) {
        SharedPreferences sp = context.getSharedPreferences(SHARE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("preference_app_id", info.getAppId());
        editor.putString("preference_app_key", info.getAppKey());
        editor.putInt("preference_app_channel_id", info.getChannelId());
        // commit writes synchronously, so a loadAppInfo right after this sees the new values.
        editor.commit();
    }

    public static boolean getFlag(Context context, String key) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                SHARE_NAME,
                Context.MODE_PRIVATE);
        // A flag reads true until clearFlag has been called for that key, and this class only ever
        // writes false.
        return sp.getBoolean(key, true);
    }

    public static void clearFlag(Context context, String key) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(
                SHARE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, false);
        editor.commit();
    }
}
