// Stands in for the client of an asynchronous HTTP client library (its obfuscated class name, as
// the app calls it): a(url, handler) GETs url on a background thread and hands the outcome to the
// handler on the main thread.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {

    public void a(final String url, final g handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> handler.a());
        new Thread(() -> {
            try {
                final byte[] body = get(url);
                main.post(() -> handler.a(body));
            } catch (final Exception e) {
                main.post(() -> handler.a(e, e.getMessage()));
            }
            main.post(() -> handler.b());
        }).start();
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }
}
