/*
 * Thin gate over android.util.Log: every method logs only after setEnabled(true), and logging is
 * off until then. debug always uses the tag "test", while the other methods take the tag from the
 * caller.
 */
package com.tortatix.sdk_178.util;

import android.util.Log;

public final class Logger {

    private static boolean enabled = false;

    public static void debug(final String message) {
        if (enabled) {
            Log.d("test", message);
        }
    }

    public static void verbose(final String tagText, final String message) {
        if (enabled) {
            Log.v(tagText, message);
        }
    }

    public static void error(final String tagText, final String message, final Throwable throwable) {
        if (enabled) {
            Log.e(tagText, message, throwable);
        }
    }

    /**
     * Affects all callers at once, since the flag is static.
     */
    public static void setEnabled(final boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void debugTagged(final String tag, final String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void errorTagged(final String tagText, final String message) {
        if (enabled) {
            Log.e(tagText, message);
        }
    }
}
