/*
 * Builds the checkout page URL from the values held in PayManager. buildUrl gathers nine
 * parameters and signs them: it sorts them by key, joins their values, appends the app key and
 * hashes the result. The signature is added as "sign", and everything is then URL-encoded into the
 * query string.
 */
package com.tortatix.sdk_178.pay.net;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.sdk_178.pay.PayManager;
import com.tortatix.sdk_178.pay.util.HashUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收银台URL构造器
 *
 */
public class OrderUrlBuilder {

    private static final String TAG = OrderUrlBuilder.class.getSimpleName();

    private Context context;

    private UrlParamHolder params;

    public OrderUrlBuilder(Context context) {
        this.context = context.getApplicationContext();
        params = new UrlParamHolder();
    }

    public final String buildUrl() {

        Map<String, String> paramMap = new HashMap<String, String>(10);

        paramMap.put("user_id", "" + PayManager.getInstance().getUserId());
        paramMap.put("access_token", "" + PayManager.getInstance().getAccessToken());
        paramMap.put("game_order_id", PayManager.getInstance().getOrderId());
        paramMap.put("amount", "" + PayManager.getInstance().getAmount());
        paramMap.put("server_id", "" + PayManager.getInstance().getServerId());
        paramMap.put("callback_info", "" + PayManager.getInstance().getCallbackInfo());

        int appId = PayManager.getInstance().getAppInfoId();
        // Unix time in whole seconds; for example, 1500000000123 ms becomes 1500000000.
        long timestamp = System.currentTimeMillis() / 1000L;
        paramMap.put("app_id", String.valueOf(appId));
        paramMap.put("timestamp", String.valueOf(timestamp));
        paramMap.put("platform", "2");

        // Computed before "sign" is put into the map, so the signature covers exactly the nine
        // entries above.
        String sign = sign(paramMap);
        paramMap.put("sign", sign);

        String url;
        String baseUrl = "https://pay.example/app_api.php";

        try {
            url = baseUrl + "?" + encodeParams(paramMap, "");
        } catch (UnsupportedEncodingException e) {
            url = baseUrl;
            e.printStackTrace();
        }

        return url;
    }

    /**
     * Sorts entries by key and joins only their values, with no keys or separators, then appends
     * the app key. The key order is access_token, amount, app_id, callback_info, game_order_id,
     * platform, server_id, timestamp, user_id. So token "t", amount 100 and app id 5 make the
     * string begin "t1005".
     */
    private String sign(Map<String, String> paramMap) {
        List<Map.Entry<String, String>> paramList = new ArrayList<Map.Entry<String, String>>(
                paramMap.entrySet());

        Collections.sort(paramList, new ParamComparator(this));

        StringBuilder param = new StringBuilder("");

        for (Map.Entry<String, String> entry : paramList) {
            param.append(entry.getValue());
        }

        param.append(PayManager.getInstance().getAppKey());
        String sign = HashUtils.hash(param.toString());
        return sign;
    }

    private static String encodeParams(Map<String, String> params,
                                       String charset) throws UnsupportedEncodingException {
        if (params == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        String value;
        // A null or empty charset falls back to UTF-8; buildUrl passes "", so UTF-8 is what it
        // uses.
        if (TextUtils.isEmpty(charset)) {
            charset = "UTF-8";
        }

        // Query order follows HashMap iteration, not the sorted order used for signing.
        for (String key : params.keySet()) {
            value = params.get(key);
            // Empty values are left out of the query. An empty callback_info is therefore absent
            // from the URL, and it also added no characters to the signed string.
            if (!TextUtils.isEmpty(value)) {
                builder.append(key).append("=").
                        append(URLEncoder.encode(value, charset)).append("&");
            }
        }

        // Removes the trailing "&". With no non-empty values the builder is empty and stays so.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }
}
