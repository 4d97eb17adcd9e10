/*
 * One null-safe check. trim strips only characters up to U+0020, so text made of wider spaces such
 * as U+3000 is not blank.
 */
package com.tortatix.sdk_178.util;

public final class StringValidator {

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
