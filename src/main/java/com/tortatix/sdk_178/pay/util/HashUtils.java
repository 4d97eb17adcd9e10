/*
 * Delegates to Md5Util, so signatures are lower-case hex MD5 of UTF-8 text.
 */
package com.tortatix.sdk_178.pay.util;

import com.tortatix.sdk_178.util.Md5Util;

public final class HashUtils {

    /**
     * 订单签名, 与账号接口的签名同为MD5
     */
    public static String hash(String text) {
        return Md5Util.md5(text);
    }
}
