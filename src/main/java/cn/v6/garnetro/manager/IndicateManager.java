package cn.v6.garnetro.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各入口上的提示数（红点、角标）：房间和大厅把各自入口的数字记在这里，显示入口的页面按标识取
 */
public class IndicateManager {

    private static final Map<String, String> SOURCES = new ConcurrentHashMap<>();

    /**
     * 更新一个入口的提示数
     *
     * @param source 入口标识，如 "more_btn"、"more_call"、"room_more_fansTeam"
     * @param num    提示数，"0" 表示没有
     */
    public static void refreshSource(String source, String num) {
        if (source == null) {
            return;
        }
        SOURCES.put(source, num == null ? "0" : num);
    }

    /**
     * 入口当前的提示数，没有记录或不是数字时为 0
     */
    public static int getIndicateNumber(String source) {
        String num = source == null ? null : SOURCES.get(source);
        if (num == null) {
            return 0;
        }
        try {
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
