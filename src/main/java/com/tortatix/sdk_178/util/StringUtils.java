/*
 * Static string helpers. They cover null-tolerant empty and blank checks, email matching with
 * Android's Patterns, file URI to path conversion, and a first-match regex extractor. The
 * extractor caches compiled patterns in a process-wide map, so each distinct expression is
 * normally compiled once.
 */
package com.tortatix.sdk_178.util;

import android.net.Uri;
import android.util.Patterns;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

    /**
     * Compiled patterns keyed by expression text; entries are never removed.
     */
    private static final ConcurrentHashMap<String, Pattern> patternCache =
            new ConcurrentHashMap<String, Pattern>();

    public static String uriToPath(final Uri uri) {
        return uri == null ? null : Uri.decode(uri.toString().replaceAll("file://", ""));
    }

    /**
     * Returns group 1 of the first match, or the whole match if the pattern has no groups. Returns
     * "" for an empty source or no match.
     */
    public static String matchFirstGroup(final String expr, final String source) {
        if (!isEmpty(source)) {
            Pattern pattern;
            // Two threads may both compile the same expression; whichever put lands last is kept.
            if (patternCache.containsKey(expr)) {
                pattern = patternCache.get(expr);
            } else {
                pattern = Pattern.compile(expr);
                patternCache.put(expr, pattern);
            }
            final Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                // Example: "id=(\\d+)" on "x id=42" gives "42", and "\\d+" with no group gives
                // "42" as well. An optional group that did not take part, as with "(a)?b" on "b",
                // yields null rather than "".
                return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            }
        }
        return "";
    }

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }

    public static boolean isEmptyText(final String value) {
        return StringValidator.isBlank(value);
    }

    public static boolean isBlank(final String value) {
        return StringValidator.isBlank(value);
    }

    public static boolean isEmail(final String value) {
        // Null or empty text is rejected before the pattern runs, so the matcher never sees null.
        return !isEmpty(value) && Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }
}
