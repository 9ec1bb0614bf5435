/*
 * Describes one recording target. The path fixes outputformat once in the constructor, while
 * context and bitRate are public fields that other code fills in later.
 */
package cn.v6.garnetro.v6streamer;

import android.opengl.EGLContext;
import android.text.TextUtils;

/**
 * 录制配置：输出文件的路径，输出格式（0 为 flv，路径以 .mp4 结尾时为 1，即 mp4），
 * 以及相机画面所在的 EGL 上下文（推流时由相机显示填入）
 */
public class RecorderConfig {

    private static final String MP4_SUFFIX = ".mp4";

    private final String path;
    private final int outputformat;
    public EGLContext context;
    /**
     * 视频编码码率，开始编码时由编码器按保存的设置填入
     */
    public int bitRate;

    public RecorderConfig(String path) {
        this.path = path;
        // The suffix check ignores case: "a.MP4" gives 1, while "a.flv" or a null path gives 0.
        this.outputformat = path != null && path.toLowerCase().endsWith(MP4_SUFFIX) ? 1 : 0;
    }

    public String getPath() {
        return path;
    }

    public int getOutputformat() {
        return outputformat;
    }

    /**
     * 路径、格式和上下文都相同时，两份配置可以共用同一个编码器
     */
    public static boolean isEqual(RecorderConfig a, RecorderConfig b) {
        // Two nulls count as equal; exactly one null counts as unequal.
        if (a == null || b == null) {
            return a == b;
        }
        // context is compared by identity, so the same path with a different EGLContext object is
        // not equal; bitRate is not compared.
        return TextUtils.equals(a.path, b.path) && a.outputformat == b.outputformat
                && a.context == b.context;
    }
}
