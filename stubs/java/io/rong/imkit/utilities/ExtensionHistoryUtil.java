package io.rong.imkit.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for RongCloud IMKit's input-bar history, written for this program: the emoticon page
 * each user last looked at, kept in SharedPreferences.
 */
public class ExtensionHistoryUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("RongExtension", Context.MODE_PRIVATE);
    }

    public static int getEmojiPosition(Context context, String userId) {
        return preferences(context).getInt("emoji_position_" + userId, 0);
    }

    public static void setEmojiPosition(Context context, String userId, int position) {
        preferences(context).edit().putInt("emoji_position_" + userId, position).apply();
    }
}
