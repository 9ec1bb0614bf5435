/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents and returns them as
 * lowercase hex. The 16-byte digest becomes 32 characters.
 */
package cn.v6.garnetro.v6library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，小写十六进制
 */
public class MD5Utils {

    private MD5Utils() {
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff instead
            // of a sign-extended value; %02x pads 10 to 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String getMD5Str(String str) {
        if (str == null) {
            // A null string gives an empty result rather than a digest.
            return "";
        }
        try {
            return hex(MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this is not expected to happen;
            // it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 文件的 md5，读取失败时为空串
     */
    public static String getFileMD5(File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 8 KB chunks so large files are hashed without being loaded whole; only the
            // bytes actually read into the last, partial chunk are fed to the digest.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            return hex(digest.digest());
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtils.e("MD5Utils", "getFileMD5: " + e.getMessage());
            // Read and algorithm errors are logged and reported as an empty string, the same
            // result as a missing file.
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
