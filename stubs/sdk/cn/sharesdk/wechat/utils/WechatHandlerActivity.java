// Stand-in for ShareSDK's WeChat callback activity: no WeChat client talks to it here, so it is started
// as WeChat would start it, with an intent of this stand-in's own form:
//   extra "wx_request" (String): "get" for WeChat's request to fetch a message from the app,
//                                "show" for its request to show a message from the app;
//   extra "wx_ext_info" (String, with "show"): the message's extInfo, carried as a WXAppExtendObject.
// It hands the request on to the matching method and closes; with no request it only closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQUEST = "wx_request";
    public static final String EXTRA_EXT_INFO = "wx_ext_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String request = intent.getStringExtra(EXTRA_REQUEST);
        WXMediaMessage msg = new WXMediaMessage();
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        if (extInfo != null) {
            WXAppExtendObject ext = new WXAppExtendObject();
            ext.extInfo = extInfo;
            msg.mediaObject = ext;
        }
        if ("get".equals(request)) {
            onGetMessageFromWXReq(msg);
        } else if ("show".equals(request)) {
            onShowMessageFromWXReq(msg);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
