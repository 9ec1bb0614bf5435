/*
 * Manages the folder under external storage that caches pictures for upload, creating it when the
 * class loads and deleting its files on request. Also offers helpers to get a file's extension, to
 * test whether a file decodes as an image, and to build a FileProvider content Uri for sharing a
 * file.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 统一操作上传图片缓存目录中的图片
 */
public class FileUtils {
    public static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Public and not final, so other code can point the helpers at another folder.
     */
    public static String UPLOAD_PIC_DIR = Environment.getExternalStorageDirectory() + "/roadshow/cache/picture/upload";

    static {
        // Runs once when the class is first used, so the folder exists before any helper works
        // with it.
        createUploadPicDir();
    }

    public static void createUploadPicDir() {
        File file = new File(UPLOAD_PIC_DIR);
        if (!file.exists()) {
            // The result of mkdirs is not checked; a failure only shows up when files are later
            // written there.
            file.mkdirs();
        }
    }

    public static void clearUploadPicDir() {

        File file = new File(UPLOAD_PIC_DIR);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        File[] fileArr = file.listFiles();
        for (File tmpFile : fileArr) {
            // Only files are deleted; subfolders and their contents stay.
            if (tmpFile.isFile()) {
                tmpFile.delete();
            }
        }

    }

    /**
     * 获取文件类型
     */
    public static String getFileType(String pathAndFileName) {
        // Returns the text from the last dot, including the dot, e.g. "a/photo.jpg" gives ".jpg";
        // null when the file name itself has no dot.
        int dot = pathAndFileName.lastIndexOf(".");
        return dot > pathAndFileName.lastIndexOf("/") ? pathAndFileName.substring(dot) : null;
    }


    /**
     * 检测是否是图片
     */
    public static boolean isPic(String path) {
        boolean sign = false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The decoder rounds this down to a power of two (512), so only a tiny bitmap is decoded;
        // getting any bitmap back means the file is a readable image.
        options.inSampleSize = 1000;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 解码出错(如内存不足)时视为非图片
        }
        if (bitmap != null) {
            // The probe bitmap is freed at once, since only its existence matters.
            bitmap.recycle();
            sign = true;
        }
        return sign;
    }

    /**
     * 把应用目录下的文件交给其他应用（如相机）时用的 content Uri（清单中的 FileProvider）
     */
    public static Uri getFileProviderUri(Context context, File file) {
        // The authority must match the provider declared in the manifest; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
