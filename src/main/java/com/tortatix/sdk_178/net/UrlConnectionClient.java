/*
 * Makes one blocking request per call. It opens the connection, through the request's proxy when
 * one is set, then applies timeouts, User-Agent and extra headers. In mode 1 it writes a form
 * body, and it reads the whole response in the request's charset. Any IOException is logged and
 * becomes a null result, and the connection is disconnected in finally on every path.
 */
package com.tortatix.sdk_178.net;

import com.tortatix.sdk_178.util.IoUtils;
import com.tortatix.sdk_178.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Sends an HttpRequest over HttpURLConnection and returns the response body, or null on failure.
 */
final class UrlConnectionClient {

    public final String execute(HttpRequest request) {
        HttpURLConnection connection = null;
        try {
            // A malformed URL throws MalformedURLException, an IOException, so it also ends in a
            // null result.
            URL url = new URL(request.getUrl());
            connection = (HttpURLConnection) (request.getProxy() == null
                    ? url.openConnection() : url.openConnection(request.getProxy()));
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            // Set before the custom headers, so a User-Agent entry in getHeaders replaces this
            // one.
            connection.setRequestProperty("User-Agent", request.getUserAgent());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // mode 1: the encoded params are posted as a form
            if (request.getMode() == 1) {
                String body = request.buildQuery();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getContentType());
                OutputStream out = connection.getOutputStream();
                // A null query is sent as an empty body rather than skipped, so the POST still
                // goes out with its Content-Type.
                out.write((body == null ? "" : body).getBytes(request.getCharset()));
                out.close();
            }
            // getInputStream throws for HTTP error statuses such as 404, so those responses also
            // return null instead of an error body.
            InputStream in = connection.getInputStream();
            String response = new String(IoUtils.readBytes(in), request.getCharset());
            in.close();
            return response;
        } catch (IOException e) {
            Logger.debugTagged("UrlConnectionClient", "execute " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
