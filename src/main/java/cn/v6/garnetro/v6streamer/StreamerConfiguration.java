/*
 * Holds static device settings. The sticker list path is worked out under the app's files
 * directory on first use and cached in a static field. Video calls are allowed from API level 18.
 */
package cn.v6.garnetro.v6streamer;

import android.os.Build;

import java.io.File;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 开播的设备配置：大厅启动时确定贴纸列表文件的位置（应用目录下的 sticker/stickers.json），
 * 视频连麦需要系统支持 Surface 输入的硬件编码（Android 4.3 及以上）
 */
public class StreamerConfiguration {

    private static final String STICKER_DIR = "sticker";
    private static final String STICKER_FILE = "stickers.json";

    private static String stickPath;

    public static void init() {
        File dir = new File(ContextHolder.getContext().getFilesDir(), STICKER_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The path is cached whether or not mkdirs succeeded.
        stickPath = new File(dir, STICKER_FILE).getAbsolutePath();
    }

    public static boolean isVideoCallSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * 贴纸列表文件，没有 init 过时先 init
     */
    public static String getStickPath() {
        // The first call needs ContextHolder to have a context. Two threads calling this first may
        // both run init; both compute the same path.
        if (stickPath == null) {
            init();
        }
        return stickPath;
    }
}
