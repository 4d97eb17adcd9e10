// Stand-in for the WeChat message type ShareSDK hands to its callback activity.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
