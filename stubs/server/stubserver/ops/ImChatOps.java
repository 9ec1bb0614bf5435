/*
 * Stand-in for the app's backend (test class path): what the IM chat pages look up besides the
 * messages: users found by room or user id (the add-friend search, the chat's title) and the group
 * chat's init (the caller's standing, the menu's state), kept in the data like the rest of the IM.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.ImGroupOps.text;

/**
 * The group init reads "groups" (gtype, owner; forbidden: "1" all the members are muted, "2" or none
 * not; liveMsg, miniVideoMsg: the fans group's settings), "group_members" (forbidden as above, for
 * the member; seenNotices: how many announcements he had when he last opened the chat),
 * "group_announcements", "group_signs" (gid, uid, day), "group_welfares" (gameId, gid, end in ms,
 * drawn "1" once given out), "rooms" (ruid, live) for the owner's live show, and the caller's conch
 * ("users").
 */
public class ImChatOps {

    /** the fans group's members from which the owner is told the group is full */
    static final int FANS_GROUP_TIPS = 200;

    /** the users whose room id is rid and user id is uid (either may be left out), as the search lists them */
    @Op("im-rc-search.php")
    public Object search(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String rid = call.param("rid", "").trim();
        String tuid = call.param("uid", "").trim();
        if (rid.isEmpty() && tuid.isEmpty()) {
            throw new Fail("105", "请输入房间号");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> user : call.state.table("users")) {
            if ((rid.isEmpty() || rid.equals(text(user.get("rid")))) && (tuid.isEmpty() || tuid.equals(text(user.get("uid"))))) {
                Map<String, Object> counted = new LinkedHashMap<>(user);
                MeOps.addCounts(call.state, counted);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", text(user.get("uid")));
                item.put("alias", text(user.get("alias")));
                item.put("picuser", text(user.get("picuser")));
                item.put("rid", text(user.get("rid")));
                item.put("wealthrank", counted.get("wealthrank"));
                item.put("isFriend", call.state.findAll("im_friends", "uid", uid).stream()
                        .anyMatch(row -> text(user.get("uid")).equals(text(row.get("fuid")))) ? "1" : "0");
                found.add(item);
            }
        }
        return found;
    }

    /**
     * the group chat as a member sees it: his standing, the fans group's settings, the mutes, whether
     * an announcement came since he last looked, whether he signed in today, the running welfare and
     * its seconds left, whether the owner is live; conch envelopes while he holds conch; no games
     */
    @Op("im-group-init.php")
    public Object groupInit(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        Map<String, Object> group = ImGroupOps.group(call.state, call.require("gid"));
        String gid = text(group.get("gid"));
        String utype = ImGroupOps.utype(call.state, group, uid);
        Map<String, Object> member = ImGroupOps.member(call.state, gid, uid);
        if (member == null) {
            throw new Fail("105", "你不在该群内");
        }
        boolean fans = "1".equals(text(group.get("gtype")));
        int members = call.state.findAll("group_members", "gid", gid).size();
        Map<String, Object> anchorGroupInfo = new LinkedHashMap<>();
        for (String setting : new String[]{"angle", "fans", "roomadmin", "liveMsg", "miniVideoMsg"}) {
            anchorGroupInfo.put(setting, ImConchOps.number(group.get(setting)));
        }
        anchorGroupInfo.put("isFansGroup", fans ? 1 : 0);
        int notices = call.state.findAll("group_announcements", "gid", gid).size();
        boolean newNotice = notices > ImConchOps.number(member.get("seenNotices"));
        member.put("seenNotices", notices);
        String today = LocalDate.now().toString();
        boolean signed = call.state.findAll("group_signs", "gid", gid).stream()
                .anyMatch(row -> uid.equals(text(row.get("uid"))) && today.equals(text(row.get("day"))));
        Map<String, Object> welfare = new LinkedHashMap<>();
        welfare.put("gameId", "0");
        welfare.put("ltm", "0");
        for (Map<String, Object> row : call.state.findAll("group_welfares", "gid", gid)) {
            long left = (Long.parseLong(text(row.get("end"))) - System.currentTimeMillis()) / 1000;
            if (left > 0 && !"1".equals(text(row.get("drawn")))) {
                welfare.put("gameId", text(row.get("gameId")));
                welfare.put("ltm", String.valueOf(left));
            }
        }
        boolean live = call.state.findAll("rooms", "ruid", text(group.get("owner"))).stream()
                .anyMatch(room -> "1".equals(text(room.get("live"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("utype", utype);
        answer.put("anchorGroupInfo", anchorGroupInfo);
        answer.put("newPartyMsg", "");
        answer.put("showAnchorGroupTips", fans && members >= FANS_GROUP_TIPS ? 1 : 0);
        answer.put("forbiddenState", "1".equals(text(group.get("forbidden"))) ? "1" : "2");
        answer.put("userForbiddenState", "1".equals(text(member.get("forbidden"))) ? "1" : "2");
        answer.put("isShowNewNotice", newNotice ? "1" : "0");
        answer.put("isSign", signed ? "1" : "0");
        answer.put("welfare", welfare);
        answer.put("isLive", live ? 1 : 0);
        answer.put("imConch", ImConchOps.number(user.get("conch")) > 0 ? 1 : 0);
        answer.put("gameList", new ArrayList<>());
        answer.put("isNewJoin", 0);
        return answer;
    }
}
