/*
 * Answers whether the device has an HEVC decoder by scanning the platform codec list once and
 * caching the answer in a volatile static field. preLoadHevc runs the same check on a new thread,
 * so a later isSupportHEVCDecoder call can return the cached value without scanning.
 */
package cn.v6.garnetro.v6library.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * 本机是否有 H.265（HEVC）解码器；结果在后台预先查好
 */
public class HevcCodeUtils {

    private static final String HEVC_MIME = "video/hevc";
    /**
     * Null means not checked yet; after the first scan it holds true or false for the rest of the
     * process.
     */
    private static volatile Boolean sSupport;

    private HevcCodeUtils() {
    }

    /**
     * 在后台线程先查一次
     */
    public static void preLoadHevc() {
        new Thread(HevcCodeUtils::isSupportHEVCDecoder, "hevc-check").start();
    }

    public static boolean isSupportHEVCDecoder() {
        // The field is read once into a local so the null test and the return see the same value.
        Boolean support = sSupport;
        if (support == null) {
            support = false;
            // REGULAR_CODECS lists codecs meant for ordinary buffer-to-buffer use.
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                // Encoders are skipped; only a decoder listing video/hevc, compared ignoring case,
                // counts.
                if (info.isEncoder()) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (HEVC_MIME.equalsIgnoreCase(type)) {
                        support = true;
                        break;
                    }
                }
                if (support) {
                    break;
                }
            }
            // Calls that start before the first scan finishes each scan the list and each store
            // their own result.
            sSupport = support;
        }
        return support;
    }
}
