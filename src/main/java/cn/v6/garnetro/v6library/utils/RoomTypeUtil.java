/*
 * Holds the current room type as one static int and answers questions about it. The type is COMMON
 * until init is called with a RoomTypeConstants code.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

/**
 * 当前房间的类型（RoomTypeConstants），进入房间、类型变化时由 init 设置
 */
public class RoomTypeUtil {

    private static int sRoomType = RoomTypeConstants.COMMON;

    private RoomTypeUtil() {
    }

    public static void init(int roomType) {
        sRoomType = roomType;
    }

    public static int getRoomType() {
        return sRoomType;
    }

    public static boolean isCommonRoom() {
        return isCommonRoom(sRoomType);
    }

    public static boolean isCommonRoom(int roomType) {
        return roomType == RoomTypeConstants.COMMON;
    }

    public static boolean isCommon34Room() {
        return sRoomType == RoomTypeConstants.COMMON_34;
    }

    public static boolean isFamilyRoom() {
        return sRoomType == RoomTypeConstants.FAMILY;
    }

    public static boolean isShowRoom() {
        return sRoomType == RoomTypeConstants.SHOW_PORTRAIT || sRoomType == RoomTypeConstants.SHOW_LANDSCAPE;
    }

    public static boolean isCallRoom() {
        return sRoomType == RoomTypeConstants.CALL;
    }

    public static boolean isConnectRoom() {
        return sRoomType == RoomTypeConstants.CONNECT;
    }

    public static boolean isEventRoom() {
        return sRoomType == RoomTypeConstants.EVENT;
    }

    /**
     * 当前是比赛房间（比赛模版的演艺房）
     */
    public static boolean isMatchRoom() {
        // Combines the stored type with the template type saved by the latest generateRoomType
        // call, so init and generateRoomType should describe the same room.
        return isShowRoom() && isMatchRoom(RoomTypeConstants.lastTplType);
    }

    public static boolean isMatchRoom(String tplType) {
        return TextUtils.equals(RoomTypeConstants.TPL_MATCH, tplType);
    }

    public static boolean isPortraitFullScreen() {
        return sRoomType == RoomTypeConstants.PORTRAIT_FULL;
    }

    public static boolean isLandScapeFullScreen() {
        // LANDSCAPE_PC also covers lottery rooms, and landscape show rooms count as landscape full
        // screen.
        return sRoomType == RoomTypeConstants.LANDSCAPE_PC || sRoomType == RoomTypeConstants.LANDSCAPE_MOBILE
                || sRoomType == RoomTypeConstants.SHOW_LANDSCAPE;
    }

    public static boolean isLandScapeFullScreenOfMobile() {
        return sRoomType == RoomTypeConstants.LANDSCAPE_MOBILE;
    }

    public static boolean isFullScreen() {
        // COMMON, COMMON_34, FAMILY, SHOW_PORTRAIT, CALL, CONNECT, EVENT and MINI_VIDEO are not
        // full screen.
        return isLandScapeFullScreen() || isPortraitFullScreen();
    }

    /**
     * 竖屏的个人直播（普通房间或竖屏全屏）
     */
    public static boolean isPortraitAndPerson() {
        // COMMON_34 is not included.
        return isCommonRoom() || isPortraitFullScreen();
    }

    /**
     * 上报给 H5 的房间类型：家族 2，演艺 3，通话 4，其余 1
     */
    public static String getClientRoomType() {
        // Checked in this order; CONNECT, EVENT, MINI_VIDEO, COMMON_34 and the non-show
        // full-screen types all fall to "1".
        if (isFamilyRoom()) {
            return "2";
        } else if (isShowRoom()) {
            return "3";
        } else if (isCallRoom()) {
            return "4";
        }
        return "1";
    }
}
