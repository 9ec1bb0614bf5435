/*
 * Stand-in for the app's backend (test class path): making friends in the IM (applications, their
 * list, agreeing or refusing), kept in the data like the rest of the IM.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.ImGroupOps.text;

/**
 * Table "im_friend_applies" (uid: who asks, tuid: whom, tm: the application's id). A user whose
 * setting "friend" (ImSettingOps) is "2" checks who adds him: the application waits for him, and he
 * gets a friend-application message from the system account 900000004 and the command 107 (the
 * new-message popup); anyone else is a friend at once. A new friendship tells both users with the
 * command 104 (their apps reload their friends). Friends are the rows of "im_friends".
 */
public class ImFriendOps {

    /** the system account of the friend applications */
    static final String FRIEND_APPLIES = "900000004";

    static boolean friends(State state, String uid, String tuid) {
        return state.findAll("im_friends", "uid", uid).stream().anyMatch(row -> tuid.equals(text(row.get("fuid"))));
    }

    static Map<String, Object> apply(State state, String uid, String tuid) {
        return state.findAll("im_friend_applies", "uid", uid).stream()
                .filter(row -> tuid.equals(text(row.get("tuid")))).findFirst().orElse(null);
    }

    static void befriend(State state, String uid, String tuid) {
        state.insert("im_friends", "uid", uid, "fuid", tuid);
        state.insert("im_friends", "uid", tuid, "fuid", uid);
        ImOps.command(FRIEND_APPLIES, "system", uid, 104, "{\"uid\":\"" + tuid + "\",\"isnew\":\"1\"}");
        ImOps.command(FRIEND_APPLIES, "system", tuid, 104, "{\"uid\":\"" + uid + "\",\"isnew\":\"1\"}");
    }

    /** the caller asks tuid to be his friend */
    @Op("im-rc-applyFriend.php")
    public Object applyFriend(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String tuid = call.require("tuid");
        if (uid.equals(tuid)) {
            throw new Fail("105", "不能添加自己为好友");
        }
        if (call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        if (friends(call.state, uid, tuid)) {
            throw new Fail("105", "你们已经是好友了");
        }
        if (call.state.findAll("im_blacks", "uid", tuid).stream().anyMatch(row -> uid.equals(text(row.get("tuid"))))) {
            throw new Fail("105", "对方拒绝添加你为好友");
        }
        Map<String, Object> settings = call.state.find("im_settings", "uid", tuid);
        if (settings == null || !"2".equals(text(settings.get("friend")))) {
            befriend(call.state, uid, tuid);
            return "添加好友成功";
        }
        if (apply(call.state, uid, tuid) != null) {
            return "好友申请已发送";
        }
        String tm = call.state.newId();
        call.state.insert("im_friend_applies", "uid", uid, "tuid", tuid, "tm", tm);
        String msg = text(user.get("alias")) + "请求添加你为好友";
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("uid", uid);
        message.put("tm", tm);
        message.put("message", msg);
        ImOps.push(FRIEND_APPLIES, FRIEND_APPLIES, "system", tuid, "IM6:FriendApplyMsg", message);
        Map<String, Object> popup = new LinkedHashMap<>();
        popup.put("uid", uid);
        popup.put("alias", text(user.get("alias")));
        popup.put("picuser", text(user.get("picuser")));
        popup.put("msg", msg);
        ImOps.command(FRIEND_APPLIES, "system", tuid, 107, new org.json.JSONObject(popup).toString());
        return "好友申请已发送";
    }

    /** the users who ask the caller to be their friend, a page at a time */
    @Op("im-rc-applyList.php")
    public Object applyList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        return ImContactOps.contacts(call, call.state.findAll("im_friend_applies", "tuid", uid), "uid", 0);
    }

    /** act "agree" makes the applicant uid a friend; "refuse", "deny" and "del" drop his application */
    @Op("im-rc-opeartorApply.php")
    public Object operatorApply(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String applicant = call.require("uid");
        String act = call.require("act");
        Map<String, Object> apply = apply(call.state, applicant, uid);
        if (!List.of("agree", "refuse", "deny", "del").contains(act)) {
            throw Fail.badParam("act");
        }
        if (apply == null) {
            throw new Fail("105", "该申请已处理");
        }
        call.state.table("im_friend_applies").remove(apply);
        if ("agree".equals(act)) {
            if (!friends(call.state, uid, applicant)) {
                befriend(call.state, uid, applicant);
            }
            return "已同意";
        }
        return "已忽略";
    }

    /** drops every application to the caller */
    @Op("im-rc-delApplyList.php")
    public Object delApplyList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        call.state.table("im_friend_applies").removeIf(row -> uid.equals(text(row.get("tuid"))));
        return "清空成功";
    }
}
