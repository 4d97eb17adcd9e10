/*
 * Encrypts text with AES and returns the raw cipher bytes, not encoded text. Any checked failure,
 * such as a key whose UTF-8 length is not 16, 24 or 32 bytes, is rethrown unchecked.
 */
package com.tortatix.sdk_178.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtil {

    /**
     * AES/ECB/PKCS5Padding over the UTF-8 bytes of the text; the key is the 16-character key text.
     */
    public static byte[] encrypt(String text, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
            // Padding always adds at least one byte. Example: 5 input bytes give 16 bytes out, and
            // 16 input bytes give 32.
            return cipher.doFinal(text.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
