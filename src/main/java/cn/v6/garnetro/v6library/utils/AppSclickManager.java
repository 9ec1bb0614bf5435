/*
 * Sends click statistics as sclick events to StatisticManager.track, passing page, area, module
 * and url in that order. The nested classes hold the string constants that callers pass in. The
 * three-argument send passes an empty url.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.statistic.StatisticManager;

/**
 * 点击统计：页面、区域、模块（可带链接）
 */
public class AppSclickManager {

    public static class Page {
        public static final String INDEX = "index";
    }

    public static class Area {
        public static final String BANANER = "banner";
        public static final String U_PANEL = "u_panel";
    }

    public static class Mod {
        public static final String BANANER = "banner";
        public static final String GAME = "game";
    }

    private static final AppSclickManager INSTANCE = new AppSclickManager();

    private AppSclickManager() {
    }

    public static AppSclickManager getInstance() {
        return INSTANCE;
    }

    public void send(String page, String area, String mod) {
        send(page, area, mod, "");
    }

    public void send(String page, String area, String mod, String url) {
        // The logged line shows sclick followed by [page, area, mod, url] and the state map.
        StatisticManager.getInstance().track("sclick", page, area, mod, url);
    }
}
