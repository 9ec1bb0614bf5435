/*
 * Builds the JSON command strings that the multi-video socket sends. Each builder fills a
 * JSONObject body and passes it with a command type to SocketUtil.generateCmd. The videoLove
 * builders use one command type per action, while every mini-game builder shares the type
 * miniGame_game and is told apart by its game and method fields. Builders that fill a body return
 * an empty string if JSONException is thrown, and three builders send no body at all.
 */
package cn.v6.multivideo.socket;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static builders and no state; nothing here sends data, it only returns strings.
 */
public class MultiVideoSocketUtil {

    public static String makeVideoLoveUserCancelCommand(String tuid) {
        // A null tuid is not an error: JSONObject.put with a null value removes the key, so the
        // body simply lacks tuid.
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("tuid", tuid);
            return SocketUtil.generateCmd(bodyObj, "videoLove_close");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is reached only when put threw JSONException, and callers then get "" instead of a
        // command.
        return "";
    }

    public static String makeVideoLoveUserAgreeCommand(String tuid) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("tuid", tuid);
            return SocketUtil.generateCmd(bodyObj, "videoLove_agree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String makeVideoLoveListCommand() {
        // This command has no body: null is passed, so there is no JSONException path and no
        // empty-string fallback.
        return SocketUtil.generateCmd(null, "videoLove_waitlist");
    }

    public static String makeVideoLoveStateCommand() {
        return SocketUtil.generateCmd(null, "videoLove_getstate");
    }

    public static String makeVideoLoveStart(String isInvitation, String sdkBrand) {
        JSONObject bodyObj = new JSONObject();
        try {
            // MultiVideoSocket passes "0" here by default, so the usual body pairs isInvitation
            // "0" with the provider id string.
            bodyObj.put("isInvitation", isInvitation);
            bodyObj.put("sdkBrand", sdkBrand);
            return SocketUtil.generateCmd(bodyObj, "videoLove_start");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String makeVideoLoveRequestCommand(String anonym,String rtcSdkBrand) {
        JSONObject bodyObj = new JSONObject();
        try {
            // The RTC brand goes under the same sdkBrand key as in videoLove_start, even though
            // the parameter has a different name.
            bodyObj.put("anonym", anonym);
            bodyObj.put("sdkBrand", rtcSdkBrand);
            return SocketUtil.generateCmd(bodyObj, "videoLove_request");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String makeVideoLoveMatcher() {
        return SocketUtil.generateCmd(null, "videoLove_notice");
    }

    /**
     * The first argument lands in tuid, and MultiVideoSocket passes the caller's own uid here.
     */
    public static String makeVideoLoveSoundCommand(String tuid, String soundInfo) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("tuid", tuid);
            bodyObj.put("sound", soundInfo);
            return SocketUtil.generateCmd(bodyObj, "videoLove_sound");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * 选择游戏模式
     * @param game  游戏类型
     * @param mode  模式
     */
    public static String selectMultiGameMode(String game, String mode){
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("game", game);
            // method is always "switch", which separates mode selection from the other
            // miniGame_game commands that share the same type.
            bodyObj.put("method", "switch");
            bodyObj.put("mode", mode);
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 控制视频游戏(开始心动轮次)
     *
     * @param game   游戏类型
     * @param method 方式
     */
    public static String controlVideoGame(String game, String method, String seat, String uid) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("game", game);
            bodyObj.put("method", method);
            // seat and uid are added only for method love and only when non-empty. For example,
            // method "start" with seat "3" sends just game and method, while method "love" with
            // seat "" and uid "7" sends game, method and uid.
            if ("love".equals(method)) {
                if (!TextUtils.isEmpty(seat)) {
                    bodyObj.put("seat", seat);
                }
                if (!TextUtils.isEmpty(uid)) {
                    bodyObj.put("uid", uid);
                }
            }
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 开启猜词游戏轮次
     *
     * @return data
     */
    public static String startWordGuessGame(String seat, String word) {
        JSONObject bodyObj = new JSONObject();
        try {
            // Unlike controlVideoGame, seat and word are put unconditionally, and a null value
            // drops its key instead of failing.
            bodyObj.put("game", "wordGuessingGame");
            bodyObj.put("method", "start");
            bodyObj.put("seat", seat);
            bodyObj.put("word", word);
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 显示猜词答案
     *
     * @return data
     */
    public static String showWordGuessResult() {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("game", "wordGuessingGame");
            bodyObj.put("method", "answer");
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取pk状态
     *
     * @return String
     */
    public static String getMultiTeamPkProgress() {
        JSONObject bodyObj = new JSONObject();
        try {
            // The progress query takes no arguments, so only game and method identify it.
            bodyObj.put("game", "roomGiftPKGame");
            bodyObj.put("method", "progress");
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 同意pk
     *
     * @param inviteId
     * @return
     */
    public static String agreeMultiTeamPk(String inviteId) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("game", "roomGiftPKGame");
            // Agreement uses method start, and inviteId is the only field the caller supplies.
            bodyObj.put("method", "start");
            bodyObj.put("inviteId", inviteId);
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 申请pk
     *
     * @param act
     * @param tuid
     * @return String
     */
    public static String applyMultiTeamPk(String act, String tuid, String showPopup) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("game", "roomGiftPKGame");
            // act, tuid and showPopup are all strings put as given, so the caller must format
            // flags such as showPopup before the call.
            bodyObj.put("method", "invite");
            bodyObj.put("act", act);
            bodyObj.put("tuid", tuid);
            bodyObj.put("showPopup", showPopup);
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 关闭pk
     *
     * @param roundId
     * @return String
     */
    public static String closeMultiTeamPk(String roundId) {
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("game", "roomGiftPKGame");
            // Closing uses method over and is keyed only by roundId.
            bodyObj.put("method", "over");
            bodyObj.put("roundId", roundId);
            return SocketUtil.generateCmd(bodyObj, "miniGame_game");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On JSONException the caller gets "" rather than a close command.
        return "";
    }
}
