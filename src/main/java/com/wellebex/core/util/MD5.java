/*
 * Hashes UTF-8 text with MD5 and renders the 16-byte digest as lowercase hex.
 */
package com.wellebex.core.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要
 */
public class MD5 {

    /** UTF-8文本的MD5, 32位小写十六进制; null为null */
    public static String Md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte keep leading zeros, so the result is always 32
                // characters; the mask removes sign extension: byte 0xAB (-85) >> 4 is -6, masked
                // to 10, giving "ab".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
