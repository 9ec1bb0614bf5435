/*
 * Holds the shortest and longest allowed recording lengths, 5 and 20.
 */
package cn.v6.voicechat.constants;

public class VoiceConstant {

    /**
     * 录制最短时长
     */
    public static final int RECORD_MIN = 5;
    /**
     * 录制最长时长
     */
    public static final int RECORD_MAX = 20;

}
