/*
 * A process-wide store of three messaging privacy flags, updated from server JSON. Friend requests
 * and group invites default to allowed, and hidden defaults to off. All access is synchronized.
 */
package cn.v6.garnetro.manager.IM;

import org.json.JSONObject;

/**
 * 私信设置: 允许别人加好友(friend)、允许别人邀请入群(group)、隐身(hid). 值为 IM 服务器最近一次告知的
 * (登录后的 setting_get 与每次 setting_update 的结果).
 */
public class IMSettingsManager {

    private static final IMSettingsManager instance = new IMSettingsManager();

    private boolean friend = true;
    private boolean group = true;
    private boolean hid;

    public static IMSettingsManager getInstance() {
        return instance;
    }

    public synchronized boolean getFriend() {
        return friend;
    }

    public synchronized boolean getGroup() {
        return group;
    }

    public synchronized boolean getHid() {
        return hid;
    }

    /**
     * 服务器给出的设置 {"friend": "1", "group": "1", "hid": "0"}, 缺的项不变
     */
    public synchronized void update(JSONObject settings) {
        // A missing key falls back to the current value written as "1" or "0", so it is unchanged.
        // Any present value other than "1", such as "0" or "true", gives false.
        friend = "1".equals(settings.optString("friend", friend ? "1" : "0"));
        group = "1".equals(settings.optString("group", group ? "1" : "0"));
        hid = "1".equals(settings.optString("hid", hid ? "1" : "0"));
    }
}
