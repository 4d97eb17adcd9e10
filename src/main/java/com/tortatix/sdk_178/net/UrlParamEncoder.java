/*
 * Builds a query string from a parameter map in key=value&key=value form, URL-encoding each value
 * but not the keys.
 */
package com.tortatix.sdk_178.net;

import com.tortatix.sdk_178.util.StringUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

final class UrlParamEncoder implements HttpRequest.ParamEncoder {
    @Override
    public final String encode(Map<String, String> params) {
        if (params == null) {
            return null;
        }

        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> keyIterator = params.keySet().iterator();

        String value;
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            value = params.get(key);
            // Skipped entries add no separator; output order follows the map's key iteration
            // order.
            if (!StringUtils.isEmpty(value)) {
                stringBuilder.append(key).append("=").append(URLEncoder.encode(value))
                        .append("&");
            }
        }

        // Drop the trailing '&'
        if (stringBuilder.length() > 1) {
            // For {b: "x y"} the builder holds "b=x+y&" and returns "b=x+y"; an empty builder is
            // returned as is.
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }
}
