/*
 * Plain holder for the app id, app key and channel id set through PayManager.setAppInfo.
 */
package com.tortatix.sdk_178.pay.model;

public class AppInfo {

    private int appId;

    private int channelId;

    private String appKey;

    /**
     * Starts the key as an empty string, so getAppKey stays non-null unless a caller sets null;
     * both ids default to 0.
     */
    public AppInfo() {
        appKey = "";
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setChannelId(int id) {
        channelId = id;
    }

    public int getChannelId() {
        return channelId;
    }

    @Override
    public String toString() {
        return "AppInfo{" +
                "appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", channelId=" + channelId +
                '}';
    }
}
