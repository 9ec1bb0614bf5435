/*
 * Reads per-user private message mute flags from the "im_settings" preferences file, keyed as
 * "msg_mute_" plus the uid.
 */
package cn.v6.garnetro.provider;

import android.content.Context;

/**
 * 私信设置的存储: 对某个用户的消息是否免打扰(不弹通知), 默认不免打扰
 */
public class IMProvider {

    private static final String PREFS_NAME = "im_settings";
    private static final String KEY_MSG_MUTE = "msg_mute_";

    private IMProvider() {
    }

    public static boolean getMsgMuteState(Context context, String uid) {
        // A null uid becomes the key "msg_mute_null" through string concatenation.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_MSG_MUTE + uid, false);
    }
}
