/*
 * Reads and writes login state, the room id, a visitor id and the notice switch in one private
 * SharedPreferences file. Each method gets the file through prefs. Writes use apply, so reads see
 * the new value at once while the disk write finishes later.
 */
package cn.v6.garnetro.v6library.provider;

import android.content.Context;
import android.content.SharedPreferences;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;

/**
 * 登录信息的存储：登录票据（encpass）、登录用户的 uid 与资料、当前房间号、推送开关，保存在应用的 SharedPreferences 中
 */
public class Provider {

    /** 直播大厅“聊天”页的 id（大厅 id 11），不在大厅的页面类型中 */
    public static final int V6LIVE_CHAT_ID = 11;

    private static final String PREFS_NAME = "v6_provider";
    private static final String KEY_ENCPASS = "encpass";
    private static final String KEY_ID = "id";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_ROOM_ID = "rid";
    private static final String KEY_NOTICE = "notice";
    private static final String KEY_VISITOR_ID = "visitor_id";

    private Provider() {
    }

    private static SharedPreferences prefs(Context context) {
        // A null context falls back to ContextHolder, so writeRoomId can pass null.
        Context ctx = context != null ? context : ContextHolder.getContext();
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 登录票据，未登录为空串
     */
    public static String readEncpass(Context context) {
        return prefs(context).getString(KEY_ENCPASS, "");
    }

    public static String readEncpass() {
        return readEncpass(ContextHolder.getContext());
    }

    public static void writeEncpass(Context context, String encpass) {
        prefs(context).edit().putString(KEY_ENCPASS, encpass).apply();
    }

    public static void writeEncpass(String encpass) {
        writeEncpass(ContextHolder.getContext(), encpass);
    }

    /**
     * 登录用户的 uid，未登录为空串
     */
    public static String readId(Context context) {
        return prefs(context).getString(KEY_ID, "");
    }

    public static String readId() {
        return readId(ContextHolder.getContext());
    }

    public static void writeId(Context context, String id) {
        prefs(context).edit().putString(KEY_ID, id).apply();
    }

    /**
     * 登录用户资料（json）
     */
    public static String readUserInfo(Context context) {
        return prefs(context).getString(KEY_USER_INFO, "");
    }

    public static void writeUserInfo(Context context, String userInfo) {
        prefs(context).edit().putString(KEY_USER_INFO, userInfo).apply();
    }

    /**
     * 退出登录：清除票据、uid 与用户资料
     */
    public static void clearLoginInfo(Context context) {
        // Only the three login keys are removed; the room id, the notice switch and the visitor id
        // stay.
        prefs(context).edit().remove(KEY_ENCPASS).remove(KEY_ID).remove(KEY_USER_INFO).apply();
    }

    /**
     * 未登录用户的游客 id（游客号段），第一次读取时生成
     */
    public static String readVisitorId(Context context) {
        SharedPreferences sp = prefs(context);
        String visitorId = sp.getString(KEY_VISITOR_ID, "");
        // An empty stored value means there is no visitor id yet, so one is generated and kept for
        // later reads.
        if (visitorId.length() == 0) {
            // Math.random() is below 1, so the offset runs from 0 to 999999999998; e.g. 0.5 gives
            // 499999999999, which is added to VISITOR_ID_MIN.
            visitorId = String.valueOf(IdPropertyUtil.VISITOR_ID_MIN + (long) (Math.random() * 999999999999L));
            sp.edit().putString(KEY_VISITOR_ID, visitorId).apply();
        }
        return visitorId;
    }

    public static String readRoomId(Context context) {
        return prefs(context).getString(KEY_ROOM_ID, "");
    }

    public static void writeRoomId(String rid) {
        prefs(null).edit().putString(KEY_ROOM_ID, rid).apply();
    }

    /**
     * 是否接收开播提醒，默认接收
     */
    public static boolean readNotice(Context context) {
        return prefs(context).getBoolean(KEY_NOTICE, true);
    }
}
