/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding. The UTF-8 bytes of the caller's
 * key serve as the AES key, and their first 16 bytes serve as the IV. decrypt returns the UTF-8
 * plaintext, or an empty string when it cannot.
 */
package cn.v6.garnetro.v6library.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 服务端下发的 AES/CBC 加密数据（Base64）：密钥由调用方给出，向量取密钥的前 16 字节
 */
public class AESCBCUtils {

    private AESCBCUtils() {
    }

    /**
     * 解密失败时为空串
     */
    public static String decrypt(String content, String key) {
        // Null content or key returns an empty string without touching the cipher.
        if (content == null || key == null) {
            return "";
        }
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOf(keyBytes, 16)));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            LogUtils.e("AESCBCUtils", "decrypt: " + e.getMessage());
            return "";
        }
    }
}
