// Stand-in for the WeChat app-extension content of a WXMediaMessage.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
