/*
 * Checks a template type string against the love-room template value "1" using null-safe equality.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

/**
 * 按房间模版类型（tplType）判断房间
 */
public class RoomTypeUtils {

    /** 相亲交友房的模版 */
    public static final String TPL_LOVE = "1";

    private RoomTypeUtils() {
    }

    public static boolean isLoveRoomType(String tplType) {
        return TextUtils.equals(TPL_LOVE, tplType);
    }
}
