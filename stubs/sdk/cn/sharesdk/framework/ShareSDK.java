// Stand-in for the ShareSDK social-sharing SDK (entry point): compiled with the app, members the app calls only.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Empty here; ShareSDK's initSDK sets the SDK up before any platform is used.
     */
    public static void initSDK(Context context) {
    }

    /**
     * A platform to share on; every name gets a stand-in that reports each share as done.
     */
    public static Platform getPlatform(Context context, String name) {
        return new Platform();
    }
}
