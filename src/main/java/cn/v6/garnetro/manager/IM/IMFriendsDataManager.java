/*
 * A process-wide store of customer-service chat data, filled from one server JSON object by
 * update(). All reads and the update are synchronized, so a reader sees either the old values or
 * the new ones, never a mix.
 */
package cn.v6.garnetro.manager.IM;

import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * 私信客服的数据: 服务中的用户、还可服务的人数、查找按钮是否可用、两次查找的间隔与剩余等待秒数.
 * 值为 IM 服务器最近一次 login_getlist 的结果; 收到之前用户列表为 null.
 */
public class IMFriendsDataManager {

    private static final IMFriendsDataManager instance = new IMFriendsDataManager();

    private List<ImServeUser> serveUserList;
    /**
     * Kept as text exactly as the server sends it. It is "0" before the first update.
     */
    private String allowServeNum = "0";
    private int butShow;
    /**
     * Defaults to 180 until the server sends fixedtm.
     */
    private int fixedTime = 180;
    private int waitTm;

    public static IMFriendsDataManager getInstance() {
        return instance;
    }

    public synchronized List<ImServeUser> getServeUserList() {
        return serveUserList;
    }

    public synchronized String getAllowServeNum() {
        return allowServeNum;
    }

    public synchronized int getButShow() {
        return butShow;
    }

    public synchronized int getFixedTime() {
        return fixedTime;
    }

    public synchronized int getWaitTm() {
        return waitTm;
    }

    /**
     * 服务器给出的 {"list": [{"uid", ...}], "num", "butshow", "fixedtm", "waittm"}
     */
    public synchronized void update(JSONObject content) {
        JSONArray list = content.optJSONArray("list");
        // A missing list is parsed as "[]", so after an update the list is empty rather than null.
        serveUserList = JsonParseUtils.json2List(list == null ? "[]" : list.toString(),
                new TypeToken<List<ImServeUser>>() {
                }.getType());
        // A missing num, butshow or fixedtm keeps the previous value.
        allowServeNum = content.optString("num", allowServeNum);
        butShow = content.optInt("butshow", butShow);
        fixedTime = content.optInt("fixedtm", fixedTime);
        // Unlike the fields above, a missing waittm resets to 0.
        waitTm = content.optInt("waittm");
    }
}
