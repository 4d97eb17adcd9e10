/*
 * Builds two login page URLs that differ only in their base path. Each ends with a to parameter
 * holding a percent-encoded return address that carries the app id.
 */
package com.tortatix.sdk_178.net;

import com.tortatix.sdk_178.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {

    private static final String TAG = UrlBuilder.class.getSimpleName();

    public static String getSinaLoginUrl(int appId) {
        String url = "http://passport.gameportal.example/sina.php?mobile=1&to=";
        try {
            // Encoding the whole return address keeps its own query string inside the single to
            // value instead of splitting the outer query; utf-8 is always supported, so the catch
            // is not expected to run.
            url += URLEncoder.encode(String.format("http://passport.gameportal.example/app_web_user.php?app_id=%s", appId), "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debugTagged(TAG, "getSinaLoginUrl " + e.getMessage());
        }
        return url;
    }

    public static String getTencentLoginUrl(int appId) {
        String url = "http://passport.gameportal.example/qq.php?mobile=1&to=";
        try {
            url += URLEncoder.encode(String.format("http://passport.gameportal.example/app_web_user.php?app_id=%s", appId), "utf-8");
        } catch (UnsupportedEncodingException e) {
            Logger.debugTagged(TAG, "getTencentLoginUrl " + e.getMessage());
        }
        return url;
    }
}
