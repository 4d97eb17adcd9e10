/*
 * Turns text into a hex MD5 string. Checked exceptions from the digest or the encoding are
 * rethrown as RuntimeException.
 */
package com.tortatix.sdk_178.util;

import java.security.MessageDigest;

public final class Md5Util {

    /**
     * UTF-8 bytes of the text, MD5, as 32 lower-case hex characters.
     */
    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                // Masking keeps each byte non-negative. Example: byte -1 becomes 255 and prints
                // "ff", and byte 10 prints "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
