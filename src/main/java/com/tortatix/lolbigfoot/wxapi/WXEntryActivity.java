/*
 * Handles callbacks that WeChat delivers through the ShareSDK handler activity. A request coming
 * from WeChat simply starts this app's own launcher intent. A request to show a message displays
 * the extInfo carried by an app-extend payload as a short toast.
 */
package com.tortatix.lolbigfoot.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 处理微信回调的Activity
 */
public class WXEntryActivity extends WechatHandlerActivity {

    /**
     * 处理微信发给第三方应用的请求，直接打开本应用
     *
     * @param req 微信请求的数据
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage req) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(launchIntent);
    }

    /**
     * 展示微信发来的消息，以Toast显示其中的extInfo
     *
     * @param req 微信发送的消息
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage req) {
        // A null message, a missing payload or any other media type is silently ignored.
        if (req != null && req.mediaObject != null && (req.mediaObject instanceof WXAppExtendObject)) {
            Toast.makeText(this, ((WXAppExtendObject) req.mediaObject).extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
