/*
 * Small layout helpers for voice-chat pages.
 */
package cn.v6.voicechat.utils;

import android.widget.LinearLayout;

/**
 * 语聊页面的小工具。
 */
public final class VoiceUtils {

    private VoiceUtils() {
    }

    /**
     * 给定宽高（像素或 MATCH_PARENT、WRAP_CONTENT）的 LinearLayout 布局参数
     */
    public static LinearLayout.LayoutParams paramsLinear(int width, int height) {
        return new LinearLayout.LayoutParams(width, height);
    }
}
