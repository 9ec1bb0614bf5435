/*
 * Maps the room state to one of the int room type codes, checking inputs in a fixed order where
 * the first match wins. It also keeps the template type from the latest call in lastTplType.
 * RoomTypeUtil.isMatchRoom reads that value to tell match rooms apart from other show rooms.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

/**
 * 客户端房间类型，由是否连麦、是否通话、视频类型（videotype）、模版类型（tplType）、抽奖房与主播 uid 得出。
 * 优先级：多人连麦、通话、抽奖房、家族房、模版类型、视频类型，都不符合时为普通房间。
 */
public class RoomTypeConstants {

    /** 普通房间（竖屏，PC 4:3 流） */
    public static final int COMMON = 0;
    /** 家族房间 */
    public static final int FAMILY = 1;
    /** 横屏全屏（PC 流、抽奖房） */
    public static final int LANDSCAPE_PC = 2;
    /** 横屏全屏（手机横屏流） */
    public static final int LANDSCAPE_MOBILE = 3;
    /** 竖屏全屏（手机竖屏流） */
    public static final int PORTRAIT_FULL = 4;
    /** 竖屏演艺房 */
    public static final int SHOW_PORTRAIT = 5;
    /** 横屏演艺房 */
    public static final int SHOW_LANDSCAPE = 6;
    /** 通话中的房间 */
    public static final int CALL = 7;
    /** 普通房间，3:4 流 */
    public static final int COMMON_34 = 8;
    /** 迷你视频房间：不播放直播流 */
    public static final int MINI_VIDEO = 10;
    /** 多人连麦房间 */
    public static final int CONNECT = 11;
    /** 活动房间 */
    public static final int EVENT = 12;

    /** 视频类型：手机竖屏、手机横屏、3:4 */
    public static final String VIDEO_TYPE_PORTRAIT = "5";
    public static final String VIDEO_TYPE_LANDSCAPE_MOBILE = "3";
    public static final String VIDEO_TYPE_34 = "2";

    /** 模版类型：迷你视频、活动房、演艺房、比赛（演艺房的一种）；1 相亲、4 个人电台、5 交友电台见 RoomTypeHelper */
    public static final String TPL_MINI_VIDEO = "63";
    public static final String TPL_EVENT = "6";
    public static final String TPL_SHOW = "2";
    public static final String TPL_MATCH = "3";

    /** 最近一次判断时的模版类型 */
    static String lastTplType = "";

    private RoomTypeConstants() {
    }

    public static int generateRoomType(boolean isMultiCall, boolean isCall, String videoType, String tplType,
                                       String qualityType, boolean isLotteryRoom, String ruid) {
        // Recorded before any early return, so a call that resolves to CONNECT or CALL still
        // updates it; null is stored as an empty string.
        lastTplType = tplType == null ? "" : tplType;
        if (isMultiCall) {
            return CONNECT;
        }
        if (isCall) {
            return CALL;
        }
        if (isLotteryRoom) {
            return LANDSCAPE_PC;
        }
        // The anchor uid is checked before template and video type, so a family room with a show
        // template still resolves to FAMILY.
        if (CheckRoomTypeUtils.isFamilyRoomType(ruid)) {
            return FAMILY;
        }
        if (TextUtils.equals(TPL_MINI_VIDEO, tplType)) {
            return MINI_VIDEO;
        }
        if (TextUtils.equals(TPL_EVENT, tplType)) {
            return EVENT;
        }
        if (TextUtils.equals(TPL_SHOW, tplType) || TextUtils.equals(TPL_MATCH, tplType)) {
            // Show and match templates share this branch; only mobile-landscape video gives
            // SHOW_LANDSCAPE, and any other video type, null included, gives SHOW_PORTRAIT.
            return TextUtils.equals(VIDEO_TYPE_LANDSCAPE_MOBILE, videoType) ? SHOW_LANDSCAPE : SHOW_PORTRAIT;
        }
        // Templates not handled above, such as "1", fall through to these video-type checks; e.g.
        // tplType "1" with videoType "5" gives PORTRAIT_FULL.
        if (TextUtils.equals(VIDEO_TYPE_PORTRAIT, videoType)) {
            return PORTRAIT_FULL;
        }
        if (TextUtils.equals(VIDEO_TYPE_LANDSCAPE_MOBILE, videoType)) {
            return LANDSCAPE_MOBILE;
        }
        if (TextUtils.equals(VIDEO_TYPE_34, videoType)) {
            return COMMON_34;
        }
        // Reached for null or unrecognized video types when no earlier rule matched.
        return COMMON;
    }
}
