/*
 * Hashes a string with the JDK MessageDigest and encodes the 16-byte digest as hex.
 */
package com.lanrotro.advertisement.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /**
     * The MD5 digest of the UTF-8 bytes of the text, as 32 lower-case hex digits.
     */
    public static String getMd5(String text) {
        // A null text hashes the same as an empty one.
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff maps the signed byte into 0..255, so %02x gives exactly two digits;
                // byte -1 becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required JDK digest, so this wrapper is not expected to fire.
            throw new IllegalStateException(e);
        }
    }
}
