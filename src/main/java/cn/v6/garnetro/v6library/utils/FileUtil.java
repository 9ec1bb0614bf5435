/*
 * Static file helpers built on java.io. They read and write text, save JPEGs, list a directory,
 * delete directories recursively and look up storage roots. The writers create missing parent
 * directories first. saveBeanToFile serialises through JsonParseUtils and saveStringToFile, so the
 * object lands in the files directory under its class's simple name. readFile, writeFile and
 * inputStream2String throw IOException, while saveStringToFile and saveBitmap log it and carry on
 * or return false.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 文件读写：文本、图片、目录；应用数据放在应用的 files 目录下
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    public static boolean isSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录；不可用时为应用的 files 目录
     */
    public static String getSdCard() {
        if (isSdCard()) {
            // Uses the external root when media is mounted and app-private storage otherwise, so
            // callers get a path in either case.
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return ContextHolder.getContext().getFilesDir().getAbsolutePath();
    }

    /**
     * 应用的缓存目录，优先外部存储上的
     */
    public static File getCacheDir(Context context) {
        // getExternalCacheDir can return null even when media is mounted, and that case falls back
        // to the internal cache.
        File dir = isSdCard() ? context.getExternalCacheDir() : null;
        return dir != null ? dir : context.getCacheDir();
    }

    public static boolean isExistFile(String path) {
        return path != null && new File(path).exists();
    }

    public static String readFile(String path) throws IOException {
        StringBuilder builder = new StringBuilder();
        // FileReader decodes with the platform default charset, while inputStream2String below
        // decodes UTF-8.
        BufferedReader reader = new BufferedReader(new FileReader(path));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with single newlines and the trailing one is dropped, so a file
                // holding "a\nb\n" reads back as "a\nb". Windows line endings also come back as
                // plain \n.
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(line);
            }
        } finally {
            reader.close();
        }
        return builder.toString();
    }

    public static void writeFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the directory is still missing, opening the
            // FileWriter throws.
            parent.mkdirs();
        }
        // false means the file is truncated and replaced, not appended to. Null content writes an
        // empty file.
        Writer writer = new FileWriter(file, false);
        try {
            writer.write(content == null ? "" : content);
        } finally {
            writer.close();
        }
    }

    /**
     * 写入应用 files 目录下的文件
     */
    public static void saveStringToFile(String content, String fileName) {
        try {
            writeFile(new File(ContextHolder.getContext().getFilesDir(), fileName).getAbsolutePath(), content);
        } catch (IOException e) {
            LogUtils.e(TAG, "saveStringToFile: " + e.getMessage());
        }
    }

    /**
     * 以 json 保存对象，文件名为对象的类名
     */
    public static void saveBeanToFile(Object bean) {
        if (bean == null) {
            return;
        }
        // A bean of class Foo ends up in files/Foo.json, so two beans of the same class share one
        // file and the later write wins.
        saveStringToFile(JsonParseUtils.obj2Json(bean), bean.getClass().getSimpleName() + ".json");
    }

    /**
     * 以 JPEG 保存图片
     */
    public static boolean saveBitmap(Bitmap bitmap, String filePath) {
        return saveBitmap(bitmap, new File(filePath));
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // 100 is the highest JPEG quality. compress returns false when encoding fails, and
            // that value is returned as is.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            LogUtils.e(TAG, "saveBitmap: " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static List<File> listFilesInDir(String dirPath) {
        List<File> result = new ArrayList<>();
        // A null path, a missing directory or a plain file gives an empty list, never null.
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * 删除目录及其中的一切
     */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            // When there is nothing to delete, the call counts as success.
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // Recurses into subdirectories and ignores failed deletes of individual
                    // children; only the final delete of dir decides the return value.
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static String inputStream2String(InputStream is) throws IOException {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // Every line, including the last, gets a trailing newline, unlike readFile. The stream
            // is not closed here, so it stays the caller's to close.
            builder.append(line).append('\n');
        }
        return builder.toString();
    }
}
