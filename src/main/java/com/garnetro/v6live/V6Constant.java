/*
 * SDK-wide constants, plus two scans of the device codec list that report whether any decoder or
 * encoder lists the "video/hevc" MIME type. Each scan walks every codec, skips the ones outside
 * its role, and compares each listed MIME type without regard to case.
 */
package com.garnetro.v6live;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;

import java.util.Locale;

public class V6Constant {
    public static final int RTC_PROVIDER_ZEGO = 0;
    public static final int RTC_PROVIDER_ALIYUN = 1;
    public static final int RTC_DEFAILT_WIDTH = 360;
    public static final int RTC_DEFAILT_HEIGHT = 640;

    public static final String TAG = "SIXROOM";
    /**
     * NativeManager compares these with equals, which is case-sensitive, so only the exact string
     * "hevc" enables the AVC fallback.
     */
    public static final String ENCODER_TYPE_H264 = "h264";
    public static final String ENCODER_TYPE_HEVC = "hevc";

    /**
     * Decoders are recognised only by "decoder" appearing in the codec name. The break leaves only
     * the inner loop, so the scan goes on after a match, but the result stays true.
     */
    public static boolean isSupportHEVCDecoder() {
        boolean rtnValue = false;
        for (int i =0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            String codecName = info.getName();
            String message = String.format(Locale.US, "decoder found codec: %s", codecName);
            if (!codecName.contains("decoder")) {
                // only list decoder
                continue;
            }

            String[] mimeTypes = info.getSupportedTypes();
            if (null == mimeTypes) {
                continue;
            }

            for (String type : mimeTypes) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                message = String.format(Locale.US, "    mime: %s", type);
                if (type.equalsIgnoreCase("video/hevc")) {
                    rtnValue = true;
                    break;
                }
            }
        }
        return rtnValue;
    }

    /**
     * Encoders are recognised with isEncoder(), not by name as in the decoder scan; the result is
     * false when no encoder lists "video/hevc".
     */
    public static boolean isSupportHEVCEncoder() {
        boolean rtnValue = false;
        for (int i =0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            String codecName = info.getName();
            String message = String.format(Locale.US, "encoder found codec: %s", codecName);
            if (!info.isEncoder()) {
                // only list encoder
                continue;
            }

            String[] mimeTypes = info.getSupportedTypes();
            if (null == mimeTypes) {
                continue;
            }

            for (String type : mimeTypes) {
                if (TextUtils.isEmpty(type)) {
                    continue;
                }
                message = String.format(Locale.US, "    mime: %s", type);
                if (type.equalsIgnoreCase("video/hevc")) {
                    rtnValue = true;
                    break;
                }
            }
        }
        return rtnValue;
    }
}
