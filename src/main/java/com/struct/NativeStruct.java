/*
 * Groups the recorder's integer constants as enums. Each constant fixes its int in its constructor
 * and exposes it through getValue, so the numbers don't depend on declaration order. The key enum
 * is kept separate from the enums that supply values for those keys.
 */
package com.struct;

/**
 * 录制器 (com.qu.mp4saver.NativeRecorder) 的参数键和取值
 */
public class NativeStruct {

    /**
     * NativeRecorder.setParam 的参数键
     */
    public enum QuRecorderKey {
        /**
         * Key values run from 1 to 7 in declaration order.
         */
        AudioCodecIdKey(1),
        VideoCodecIdKey(2),
        VideoCrfKey(3),
        VideoGopSizeKey(4),
        VideoBpsKey(5),
        VideoQualityKey(6),
        VideoRotateKey(7);

        /**
         * This is the number passed on, not ordinal().
         */
        private final int value;

        QuRecorderKey(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum QuAudioCodecIdValue {
        /**
         * This is the only audio codec value.
         */
        SoftAAC(1);

        private final int value;

        QuAudioCodecIdValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum QuVideoCodecIdValue {
        ALIVC_CODEC_H264_HARDWARE(1),
        ALIVC_CODEC_H264_OPENH264(2),
        ALIVC_CODEC_H264_FFMPEG(3);

        private final int value;

        QuVideoCodecIdValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 视频质量, 从高到低
     */
    public enum QuQualityValue {
        /**
         * The quality values start at 0, unlike the other enums here, and grow as quality drops
         * down to ExtraPoor at 5.
         */
        Super(0),
        High(1),
        Meidan(2),
        Low(3),
        Poor(4),
        ExtraPoor(5);

        private final int value;

        QuQualityValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
