/*
 * Stand-in for the app's backend (test class path): the IM privacy and message settings of a user
 * (who may add or message him, reminders, voice answering, the least wealth level to message him),
 * kept in the data like the rest of the IM.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.ImGroupOps.text;

/**
 * Table "im_settings": one row per uid, made with the defaults below on first use (friend, privChat,
 * stranger, rechargeReminder, chatRange with chatRangeVal, pubchat, voiceState, voiceCoin6,
 * videoCoin6, answerSwitch, voiceAnswerTm, proxyWelcomeMsg). chatRange "0" with chatRangeVal is "everyone at that
 * wealth level or above", "1" the followed users and friends only.
 */
public class ImSettingOps {

    static final int MAX_WELCOME_MSG = 100;
    static final int[] VOICE_PRICES = {10, 20, 50, 100};
    static final int[] VIDEO_PRICES = {20, 50, 100, 200};
    /** the wealth levels one may ask of those who message him: value, name */
    static final String[][] WEALTH_LEVELS = {{"0", "不限"}, {"1", "一富及以上"}, {"5", "五富及以上"}, {"10", "十富及以上"}};

    static Map<String, Object> settings(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> row = call.state.find("im_settings", "uid", uid);
        if (row == null) {
            row = call.state.insert("im_settings", "uid", uid, "friend", "1", "privChat", "0", "stranger", "1",
                    "rechargeReminder", "1", "chatRange", "0", "chatRangeVal", "0", "pubchat", "0", "voiceState", 3,
                    "voiceCoin6", VOICE_PRICES[0], "videoCoin6", VIDEO_PRICES[0], "answerSwitch", 2, "voiceAnswerTm", 1);
        }
        return row;
    }

    /** the value of field name, one of allowed, stored as column */
    static String set(Call call, String name, String column, String... allowed) {
        String value = call.require(name);
        if (!Arrays.asList(allowed).contains(value)) {
            throw new Fail("105", "参数错误");
        }
        settings(call).put(column, value);
        return "设置成功";
    }

    @Op("im-rc-getSetting.php")
    public Object getSetting(Call call) {
        Map<String, Object> answer = new LinkedHashMap<>(settings(call));
        answer.remove("uid");
        answer.remove("chatRangeVal");
        answer.put("voiceCoinAry", VOICE_PRICES);
        answer.put("videoCoinAry", VIDEO_PRICES);
        return answer;
    }

    @Op("im-rc-setFriend.php")
    public Object setFriend(Call call) {
        return set(call, "friend", "friend", "1", "2");
    }

    @Op("im-rc-setPrivChat.php")
    public Object setPrivChat(Call call) {
        return set(call, "privChat", "privChat", "0", "1", "2", "3");
    }

    @Op("im-rc-setStranger.php")
    public Object setStranger(Call call) {
        return set(call, "stranger", "stranger", "1", "2");
    }

    @Op("im-rc-setRechargeReminder.php")
    public Object setRechargeReminder(Call call) {
        return set(call, "state", "rechargeReminder", "0", "1");
    }

    @Op("im-rc-setPublicChat.php")
    public Object setPublicChat(Call call) {
        return set(call, "state", "pubchat", "0", "1", "2", "4");
    }

    /** state "1" or "0"; with "0" an optional stateVal, one of the wealth levels */
    @Op("im-rc-setChatRange.php")
    public Object setChatRange(Call call) {
        String stateVal = call.param("stateVal");
        if (stateVal != null && Arrays.stream(WEALTH_LEVELS).noneMatch(level -> level[0].equals(stateVal))) {
            throw new Fail("105", "参数错误");
        }
        String answer = set(call, "state", "chatRange", "0", "1");
        if (stateVal != null) {
            settings(call).put("chatRangeVal", stateVal);
        }
        return answer;
    }

    @Op("im-voice-setAnswerSwitch.php")
    public Object setAnswerSwitch(Call call) {
        return set(call, "answerSwitch", "answerSwitch", "1", "2");
    }

    @Op("im-voice-setAnswerTm.php")
    public Object setAnswerTm(Call call) {
        return set(call, "voiceAnswerTm", "voiceAnswerTm", "1", "2", "3");
    }

    /** state 0 off, 1 guards, 2 guards and fans, 3 everyone */
    @Op("im-voice-setRange.php")
    public Object setVoiceRange(Call call) {
        set(call, "state", "voiceState", "0", "1", "2", "3");
        Map<String, Object> row = settings(call);
        row.put("voiceState", Integer.parseInt(text(row.get("voiceState"))));
        return "设置成功";
    }

    /** type "voice" or "video", price one of that type's prices */
    @Op("im-voice-setPrice.php")
    public Object setPrice(Call call) {
        String type = call.require("type");
        int[] prices = "voice".equals(type) ? VOICE_PRICES : "video".equals(type) ? VIDEO_PRICES : null;
        String price = call.require("price");
        if (prices == null || Arrays.stream(prices).noneMatch(p -> String.valueOf(p).equals(price))) {
            throw new Fail("105", "参数错误");
        }
        settings(call).put(type + "Coin6", Integer.parseInt(price));
        return "设置成功";
    }

    /** act "add": the caller takes no more calls from tuid (table "im_voice_blocks": uid, tuid), "del" lifts it */
    @Op("im-voice-block.php")
    public Object voiceBlock(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        String act = call.require("act");
        if (!"add".equals(act) && !"del".equals(act)) {
            throw new Fail("105", "参数错误");
        }
        if (call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        if (uid.equals(tuid)) {
            throw new Fail("105", "不能屏蔽自己");
        }
        call.state.table("im_voice_blocks").removeIf(row -> uid.equals(text(row.get("uid"))) && tuid.equals(text(row.get("tuid"))));
        if ("add".equals(act)) {
            call.state.insert("im_voice_blocks", "uid", uid, "tuid", tuid);
        }
        return "操作成功";
    }

    /** the welcome message that the caller's proxy account sends to those who message him */
    @Op("im-rc-getProxyWelcomeMsg.php")
    public Object getProxyWelcomeMsg(Call call) {
        return text(settings(call).get("proxyWelcomeMsg"));
    }

    /** msg: 1 to 100 characters */
    @Op("im-rc-setProxyWelcomeMsg.php")
    public Object setProxyWelcomeMsg(Call call) {
        String msg = call.require("msg").trim();
        if (msg.isEmpty() || msg.length() > MAX_WELCOME_MSG) {
            throw new Fail("105", "欢迎语为1-" + MAX_WELCOME_MSG + "个字");
        }
        settings(call).put("proxyWelcomeMsg", msg);
        return "保存成功";
    }

    /** the message settings with the wealth levels, the chosen one marked, and the pinned chats */
    @Op("im-rc-userSetState.php")
    public Object userSetState(Call call) {
        Map<String, Object> row = settings(call);
        List<Map<String, Object>> levels = new ArrayList<>();
        for (String[] level : WEALTH_LEVELS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", level[1]);
            item.put("val", level[0]);
            item.put("selected", level[0].equals(text(row.get("chatRangeVal"))) ? "1" : "0");
            levels.add(item);
        }
        List<String> tops = new ArrayList<>();
        for (Map<String, Object> top : call.state.findAll("im_tops", "uid", row.get("uid"))) {
            tops.add(text(top.get("tuid")));
        }
        Map<String, Object> topping = new LinkedHashMap<>();
        topping.put("topUidAry", tops);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("privChat", row.get("privChat"));
        answer.put("friend", row.get("friend"));
        answer.put("stranger", row.get("stranger"));
        answer.put("topping", topping);
        answer.put("chatRangeRankAry", levels);
        return answer;
    }
}
