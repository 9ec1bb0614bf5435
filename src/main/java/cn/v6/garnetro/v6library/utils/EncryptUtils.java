/*
 * Hashes a string's UTF-8 bytes with the named MessageDigest algorithm and returns the digest as
 * lowercase hex, two characters per byte.
 */
package cn.v6.garnetro.v6library.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要（如 SHA-256），小写十六进制
 */
public class EncryptUtils {

    private EncryptUtils() {
    }

    public static String encrypt(String content, String algorithm) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned, so -1 formats as ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name becomes an unchecked exception that carries the name.
            throw new IllegalArgumentException(algorithm, e);
        }
    }
}
