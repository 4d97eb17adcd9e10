/*
 * Holds the settings for one HTTP call: target URL, parameters, headers, post body, timeouts,
 * charset, content type, user agent and an optional proxy. The constructor fixes the parameters
 * and the proxy; setters may later change the URL, headers, post body and encoder. Parameters
 * become a query string only when buildQuery is called, through the request's ParamEncoder, which
 * starts as a shared UrlParamEncoder.
 */
package com.tortatix.sdk_178.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import com.tortatix.sdk_178.util.NetworkManager;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {

    /**
     * Shared by all instances; each new request copies this reference into encoder, so setEncoder
     * changes only that one request.
     */
    private static ParamEncoder defaultEncoder = new UrlParamEncoder();
    private String charset = "UTF-8";
    private String response;
    private Proxy proxy;
    private int connectTimeout = 25000;
    private int readTimeout = 25000;
    private String contentType = "application/x-www-form-urlencoded;charset=UTF-8";
    private HashMap<String, String> headers;
    private String userAgent = "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1; "
            + "Trident/4.0; SLCC2; .NET CLR 2.0.50727; .NET CLR 3.5.30729; .NET CLR 3.0.30729; " + "" +
            ".NET4.0C; .NET4.0E)";
    private String url;
    private short mode;
    private Map<String, String> params;
    private String postBody = "";
    private ParamEncoder encoder = defaultEncoder;

    public HttpRequest(Context context, String requestUrl, Map<String, String> requestParams) {
        url = requestUrl;
        mode = 1;
        params = requestParams;
        // The proxy is chosen once here from the current network, and nothing else in this class
        // changes it later.
        NetworkManager networkManager = NetworkManager.getInstance(context);
        // The system HTTP proxy is only applied on mobile networks on API level 16 and below
        if (networkManager.getActiveNetworkType() == ConnectivityManager.TYPE_MOBILE) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                InetSocketAddress proxyAddress = networkManager.getProxyAddress();
                // If no proxy address is known, proxy keeps its default null, so getProxy returns
                // null just as on other networks.
                if (proxyAddress != null) {
                    proxy = new Proxy(Proxy.Type.HTTP, proxyAddress);
                }
            } else {
                proxy = null;
            }
        } else {
            proxy = null;
        }
    }

    public final String getResponse() {
        return response;
    }

    /**
     * Changes only how buildQuery turns params into a string; the params map itself is left
     * untouched.
     */
    public final void setEncoder(ParamEncoder newEncoder) {
        encoder = newEncoder;
    }

    public final void setUrl(String newUrl) {
        url = newUrl;
    }

    public final void setHeaders(HashMap<String, String> newHeaders) {
        headers = newHeaders;
    }

    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    public final void setPostBody(String newPostBody) {
        postBody = newPostBody;
    }

    public final String getUrl() {
        return url;
    }

    public final short getMode() {
        return mode;
    }

    public final Map<String, String> getParams() {
        return params;
    }

    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final int getReadTimeout() {
        return readTimeout;
    }

    public final Proxy getProxy() {
        return proxy;
    }

    public final String getPostBody() {
        return postBody;
    }

    public final String getCharset() {
        return charset;
    }

    public final String getContentType() {
        return contentType;
    }

    public final String getUserAgent() {
        return userAgent;
    }

    /**
     * Encodes params at call time, so changes made to the map after construction are included;
     * with the default encoder a null map yields null.
     */
    public final String buildQuery() {
        return encoder.encode(params);
    }

    public interface ParamEncoder {
        String encode(Map<String, String> params);
    }

}
