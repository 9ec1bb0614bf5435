package cn.v6.garnetro.v6library.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import cn.v6.garnetro.v6library.bean.RoomIdEffect;

/**
 * 文字样式
 */
public class StyleUtil {

    /**
     * 带特效的房间号 "(房间号)" 加粗显示; 没有特效时为 null, 调用处显示普通房间号
     */
    public static Spannable generateRoomIdStyle(String roomId, RoomIdEffect roomIdEffect) {
        if (roomIdEffect == null || TextUtils.isEmpty(roomId)) {
            return null;
        }
        SpannableString text = new SpannableString("(" + roomId + ")");
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
