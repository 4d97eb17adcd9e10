/*
 * Turns a parameter map into a form string of key=value pairs joined by ampersands, in the map's
 * iteration order. Each value is URL-encoded in the configured charset, and entries with empty
 * values are skipped entirely. A null map gives null, and an unsupported charset gives an empty
 * string.
 */
package com.tortatix.sdk_178.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import com.tortatix.sdk_178.util.StringUtils;

final class FormParamEncoder implements HttpRequest.ParamEncoder {

    final AccountApi api;
    final String charset;

    FormParamEncoder(AccountApi api, String charset) {
        this.api = api;
        this.charset = charset;
    }

    // builds "key=value&..." skipping empty values
    @Override
    public final String encode(Map<String, String> paramsMap) {
        String encodeParams = null;
        try {
            if (paramsMap != null) {
                StringBuilder sb = new StringBuilder();
                // Falls back to UTF-8 when no charset was given.
                String charset = StringUtils.isEmpty(this.charset) ? "UTF-8" : this.charset;
                Iterator<String> keys = paramsMap.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = paramsMap.get(key);
                    if (!StringUtils.isEmpty(value)) {
                        // Only values are URL-encoded; keys are appended as they are.
                        sb.append(key).append("=").append(URLEncoder.encode(value, charset)).append("&");
                    }
                }
                // Drops the trailing ampersand; for example {email:"a b", nickname:""} becomes
                // "email=a+b", and a map with no non-empty values gives "".
                if (sb.length() > 1) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                encodeParams = sb.toString();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            encodeParams = "";
        }
        return encodeParams;
    }
}
