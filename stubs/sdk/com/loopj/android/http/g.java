// Stands in for the binary response handler of an asynchronous HTTP client library (its
// obfuscated class name, as the app calls it). Class a calls these on the main thread:
// a() at the start, then a(byte[]) with the body or a(Throwable, String) on failure, then b().
package com.loopj.android.http;

public class g {

    public void a() {
    }

    public void a(byte[] body) {
    }

    public void a(Throwable error, String message) {
    }

    public void b() {
    }
}
