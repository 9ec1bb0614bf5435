/*
 * Keeps a bounded in-memory list of statistic events and writes each one to the log file. Every
 * public method ends in track. track joins the event name, the argument array and a snapshot of
 * StatisticValue's page and source state into one text line. The convenience methods only build
 * the event name and choose which arguments to pass. One shared instance is reached through
 * getInstance.
 */
package cn.v6.garnetro.v6library.statistic;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * 统计事件的出口。统计服务不在本程序内（替代件）：事件连同 StatisticValue 的当前状态写入日志，
 * 并保留最近的事件，不上传。
 */
public class StatisticManager {

    private static final String TAG = "StatisticManager";
    /**
     * Cap on kept lines: adding the 201st line drops the oldest, so at most 200 remain.
     */
    private static final int MAX_EVENTS = 200;

    private static final StatisticManager INSTANCE = new StatisticManager();

    /**
     * Oldest line first; only touched inside the synchronized track.
     */
    private final LinkedList<String> events = new LinkedList<>();

    private StatisticManager() {
    }

    public static StatisticManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记下一个事件
     */
    public synchronized void track(String event, Object... values) {
        // The state is read when track runs, so the line shows the page and source values set
        // before this call.
        Map<String, Object> state = StatisticValue.getInstance().snapshot();
        // For example, clickStatistic("home", "hot", "banner", "x") gives click_banner [home, hot,
        // x] followed by the map printed as {page=..., lastPage=..., ...}.
        String line = event + " " + Arrays.toString(values) + " " + state;
        events.addLast(line);
        if (events.size() > MAX_EVENTS) {
            events.removeFirst();
        }
        LogUtils.dToFile(TAG, line);
    }

    /**
     * 点击统计：页面、页面类型、模块与附加值
     */
    public void clickStatistic(String pageModule, String typePage, String module, String extra) {
        track("click_" + module, pageModule, typePage, extra);
    }

    public void sendEventTrackOfClickEvent(String event, String pageModule, String page, String module, String uid,
                                           String recid, String extra) {
        track(event + "_" + module, pageModule, page, uid, recid, extra);
    }

    public void decodeStatistic(int decodeType) {
        track("decode", decodeType);
    }

    public void sendEventTrackOfLoopEvent(String page, String module, String event, String uid, String ruid, long duration,
                                          long time, String recid, String extra) {
        track("loop_" + event, page, module, uid, ruid, duration, time, recid, extra);
    }
}
