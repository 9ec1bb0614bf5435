/*
 * Encodes bytes as standard single-line Base64 through Android's Base64 with NO_WRAP; null input
 * returns null.
 */
package cn.v6.garnetro.v6library.basecoder;

/**
 * Base64 编码（标准字母表，不换行）
 */
public class Base64 {

    private Base64() {
    }

    public static String encodeBase64String(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
