/*
 * Holds a game's app id, channel id and app key as plain mutable values; the ids start at 0 and
 * the key starts as an empty string rather than null.
 */
package com.tortatix.sdk_178.bean;

public class AppInfo {

    private int appId;
    private int channelId;
    private String appKey = "";

    /**
     *  获取游戏appId
     * @return
     */
    public int getAppId() {
        return appId;
    }
    /**
     *  设置游戏appId
     * @param gameId
     */
    public void setAppId(int gameId) {
        // The parameter named gameId is stored as appId.
        this.appId = gameId;
    }
    /**
     *  设置游戏appKey
     * @param appKey
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     *  获取游戏appKey
     * @return
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     *  设置渠道ID
     * @param channelId
     */
    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    /**
     * 获取渠道ID
     * @return
     */
    public int getChannelId() {
        return channelId;
    }

    @Override
    public String toString() {
        // The trailing super.toString() appends Object's class name and hash code after the
        // closing brace.
        return "AppInfo{" + "appId=" + appId + ", appKey='" + appKey + '\'' + ", channelId=" + channelId + "} "
                + super.toString();
    }
}
