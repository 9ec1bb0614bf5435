/*
 * Reads whole text files or streams into a StringBuilder. It answers null instead of throwing when
 * the input is missing or reading fails.
 */
package com.renbetix.config;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 配置文件的读取
 */
public class AppConfigFileOperation {

    /**
     * 读出流中的全部文本 (UTF-8) 并关闭流, 出错时为空
     */
    @Nullable
    public static StringBuilder inputStreamToString(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // The try-with-resources closes the reader, and with it the caller's stream, on success
        // and on failure.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            char[] buffer = new char[4096];
            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }
            return builder;
        } catch (IOException e) {
            // Text read before the failure is dropped, so callers get null rather than a partial
            // result.
            return null;
        }
    }

    /**
     * 读出文件的全部文本, 文件不存在或出错时为空
     */
    @Nullable
    public static StringBuilder readFile(String path) {
        try {
            // A missing file raises FileNotFoundException, which is an IOException, so it also
            // ends in null.
            return inputStreamToString(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }
}
