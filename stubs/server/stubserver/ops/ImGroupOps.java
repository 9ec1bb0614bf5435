/*
 * Stand-in for the app's backend (test class path): the IM groups that the IM6 screens show and
 * change (members, admins, notices), kept in the data like the rest of the IM.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tables: "groups" (gid, owner, alias, maxNum, gtype "1" for a fans group, pic), "group_members" (gid, uid, admin "1" for an
 * admin), "group_applies" (gid, uid: asks to join), "group_invites" (gid, uid: invited, from),
 * "group_announcements" (gid, msg, uid, addtm).
 * A user's standing in a group (utype): "1" owner, "2" admin, "3" member, "0" not in it.
 * A settled notice tells the joiner (or the refused applicant) with the group command 317.
 */
public class ImGroupOps {

    static final int MAX_ADMINS = 4;
    static final int MAX_MEMBERS = 50;
    static final int NOTICE_PAGE = 20;
    static final int MAX_OWN_GROUPS = 5;
    /** the system account of the group notices, the sender of the group commands */
    static final String GROUP_NOTICES = "900000008";

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Map<String, Object> group(State state, String gid) {
        Map<String, Object> group = state.find("groups", "gid", gid);
        if (group == null) {
            throw new Fail("105", "群不存在");
        }
        return group;
    }

    static Map<String, Object> member(State state, String gid, String uid) {
        for (Map<String, Object> row : state.findAll("group_members", "gid", gid)) {
            if (uid.equals(text(row.get("uid")))) {
                return row;
            }
        }
        return null;
    }

    static String utype(State state, Map<String, Object> group, String uid) {
        Map<String, Object> member = member(state, text(group.get("gid")), uid);
        if (uid.equals(text(group.get("owner")))) {
            return "1";
        }
        if (member == null) {
            return "0";
        }
        return "1".equals(text(member.get("admin"))) ? "2" : "3";
    }

    /** a user as the group pages show one */
    static Map<String, Object> userInfo(State state, String uid) {
        Map<String, Object> user = state.user(uid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", uid);
        info.put("alias", user == null ? "" : text(user.get("alias")));
        info.put("picuser", user == null ? "" : text(user.get("picuser")));
        info.put("rid", user == null ? "" : text(user.get("rid")));
        info.put("wealthrank", user == null || text(user.get("wealthrank")).isEmpty() ? "0" : text(user.get("wealthrank")));
        info.put("coin6rank", user == null || text(user.get("coin6rank")).isEmpty() ? "0" : text(user.get("coin6rank")));
        info.put("coin6pic", "");
        info.put("newCoin6rank", info.get("coin6rank"));
        info.put("newCoin6pic", "");
        return info;
    }

    /** the members of gid: owner first, then the admins, then the others in the order they joined */
    @Op("im-group-userList.php")
    public Object userList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, call.require("gid"));
        if ("0".equals(utype(call.state, group, uid))) {
            throw new Fail("105", "你不在该群内");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String type : Arrays.asList("1", "2", "3")) {
            for (Map<String, Object> row : call.state.findAll("group_members", "gid", group.get("gid"))) {
                String memberUid = text(row.get("uid"));
                if (type.equals(utype(call.state, group, memberUid))) {
                    Map<String, Object> item = userInfo(call.state, memberUid);
                    item.put("utype", type);
                    item.put("isAngle", "0");
                    item.put("isFans", "0");
                    item.put("isRoomAdmin", "0");
                    list.add(item);
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /**
     * act "deluser": the caller leaves the group (the owner cannot); "del": the owner or an admin
     * removes the members in uids (an admin only plain members); "addadmin" / "deladmin": the owner
     * makes members admins (four at most) or plain members again.
     */
    @Op("user-im-imGroupUserAct.php")
    public Object userAct(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, call.require("gid"));
        String gid = text(group.get("gid"));
        String own = utype(call.state, group, uid);
        String act = call.require("act");
        if ("deluser".equals(act)) {
            if ("1".equals(own)) {
                throw new Fail("105", "群主不能退出群聊");
            }
            call.state.table("group_members").remove(member(call.state, gid, uid));
            return "退出成功";
        }
        List<String> uids = Arrays.asList(call.require("uids").split(","));
        if (!"1".equals(own) && !("2".equals(own) && "del".equals(act))) {
            throw new Fail("105", "您没有权限");
        }
        long admins = call.state.findAll("group_members", "gid", gid).stream()
                .filter(row -> "1".equals(text(row.get("admin")))).count();
        for (String target : uids) {
            String type = utype(call.state, group, target);
            if ("0".equals(type) || "1".equals(type) || ("del".equals(act) && "2".equals(type) && !"1".equals(own))) {
                throw new Fail("105", "不能操作该成员");
            }
            if ("addadmin".equals(act) && "3".equals(type) && ++admins > MAX_ADMINS) {
                throw new Fail("105", "您只能设置" + MAX_ADMINS + "位管理员");
            }
        }
        for (String target : uids) {
            Map<String, Object> row = member(call.state, gid, target);
            if ("del".equals(act)) {
                call.state.table("group_members").remove(row);
            } else if ("addadmin".equals(act)) {
                row.put("admin", "1");
            } else if ("deladmin".equals(act)) {
                row.remove("admin");
            } else {
                throw Fail.badParam("act");
            }
        }
        return "操作成功";
    }

    /**
     * The caller's notices: type "1" an invitation to a group (uid the inviter), type "2" a user's
     * application to a group that the caller owns or manages (isAdmin "1" to the owner).
     */
    @Op("im-group-noticeList.php")
    public Object noticeList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> row : notices(call.state, uid)) {
            Map<String, Object> group = call.state.find("groups", "gid", row.get("gid"));
            boolean invite = uid.equals(text(row.get("uid")));
            Map<String, Object> item = userInfo(call.state, invite ? text(row.get("from")) : text(row.get("uid")));
            item.put("gid", text(row.get("gid")));
            item.put("gName", text(group.get("alias")));
            item.put("type", invite ? "1" : "2");
            item.put("isAdmin", uid.equals(text(group.get("owner"))) ? "1" : "0");
            item.put("isFansGroup", "1".equals(text(group.get("gtype"))) ? "1" : "0");
            item.put("noticeTm", text(row.get("tm")));
            item.put("remark", "");
            all.add(item);
        }
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", all.subList(Math.min(all.size(), (page - 1) * NOTICE_PAGE), Math.min(all.size(), page * NOTICE_PAGE)));
        return answer;
    }

    /** the rows of "group_invites" to uid and of "group_applies" to the groups uid owns or manages */
    static List<Map<String, Object>> notices(State state, String uid) {
        List<Map<String, Object>> rows = new ArrayList<>(state.findAll("group_invites", "uid", uid));
        for (Map<String, Object> apply : state.table("group_applies")) {
            Map<String, Object> group = state.find("groups", "gid", apply.get("gid"));
            String type = group == null ? "0" : utype(state, group, uid);
            if ("1".equals(type) || "2".equals(type)) {
                rows.add(apply);
            }
        }
        return rows;
    }

    /**
     * act "agree" / "refuse" settles the notice of type about tuid in gid ("agree" adds the
     * applicant, or the caller for an invitation; 502 / 503 when the group is full), "all" drops
     * every notice of the caller.
     */
    @Op("im-group-operationNotice.php")
    public Object operationNotice(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String act = call.require("act");
        if ("all".equals(act)) {
            List<Map<String, Object>> rows = notices(call.state, uid);
            call.state.table("group_invites").removeAll(rows);
            call.state.table("group_applies").removeAll(rows);
            return "操作成功";
        }
        String gid = call.require("gid");
        String tuid = call.require("tuid");
        boolean invite = "1".equals(call.require("type"));
        Map<String, Object> notice = null;
        for (Map<String, Object> row : notices(call.state, uid)) {
            if (gid.equals(text(row.get("gid"))) && invite == uid.equals(text(row.get("uid")))
                    && tuid.equals(text(invite ? row.get("from") : row.get("uid")))) {
                notice = row;
            }
        }
        if (notice == null) {
            throw new Fail("105", "该通知已处理");
        }
        if ("agree".equals(act)) {
            Map<String, Object> group = group(call.state, gid);
            String joiner = invite ? uid : tuid;
            if (member(call.state, gid, joiner) == null) {
                int max = text(group.get("maxNum")).isEmpty() ? MAX_MEMBERS : Integer.parseInt(text(group.get("maxNum")));
                if (call.state.findAll("group_members", "gid", gid).size() >= max) {
                    throw new Fail(invite ? "503" : "502", "该群聊已达到成员人数上限");
                }
                call.state.insert("group_members", "gid", gid, "uid", joiner);
            }
        } else if (!"refuse".equals(act)) {
            throw Fail.badParam("act");
        }
        call.state.table(invite ? "group_invites" : "group_applies").remove(notice);
        if ("agree".equals(act) || !invite) {
            // the joiner's, or the refused applicant's, app refreshes his groups (SystemCmdMsg 317)
            ImOps.command(GROUP_NOTICES, "system", invite ? uid : tuid, 317,
                    "{\"gid\":\"" + gid + "\",\"event\":\"" + act + "\"}");
        }
        return "操作成功";
    }

    /**
     * The groups the caller is not in, the biggest first: their owner, member count, whether the
     * caller follows the owner (table "follows") and how busy the group's chat was in the last day.
     */
    @Op("im-group-recommend.php")
    public Object recommend(Call call) {
        String uid = text(call.loginUser().get("uid"));
        long since = System.currentTimeMillis() - 24L * 3600 * 1000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> group : call.state.table("groups")) {
            String gid = text(group.get("gid"));
            if (!"0".equals(utype(call.state, group, uid))) {
                continue;
            }
            long talk = call.state.findAll("im_messages", "targetId", gid).stream()
                    .filter(row -> "group".equals(row.get("type")) && ((Number) row.get("sentTime")).longValue() >= since).count();
            String owner = text(group.get("owner"));
            Map<String, Object> admin = userInfo(call.state, owner);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gid", gid);
            item.put("alias", text(group.get("alias")));
            item.put("picurl", text(group.get("pic")));
            item.put("gNum", String.valueOf(call.state.findAll("group_members", "gid", gid).size()));
            item.put("isActive", talk == 0 ? "0" : talk < 10 ? "1" : talk < 100 ? "2" : "3");
            item.put("isFansGroup", "1".equals(text(group.get("gtype"))) ? "1" : "0");
            item.put("isFollow", call.state.findAll("follows", "uid", uid).stream()
                    .anyMatch(row -> owner.equals(text(row.get("tuid")))) ? "1" : "0");
            item.put("isNewAnchor", "0");
            item.put("isWelfare", "0");
            item.put("groupAdminInfo", admin);
            list.add(item);
        }
        list.sort((a, b) -> Integer.parseInt(text(b.get("gNum"))) - Integer.parseInt(text(a.get("gNum"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("bannerList", new ArrayList<>());
        answer.put("interval", 0);
        return answer;
    }

    /** isFansGroup "1": the caller owns no fans group yet; else the caller owns fewer than five groups */
    @Op("im-group-isCanCreate.php")
    public Object isCanCreate(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> own = call.state.findAll("groups", "owner", uid);
        boolean fans = "1".equals(call.param("isFansGroup"));
        boolean can = fans ? own.stream().noneMatch(row -> "1".equals(text(row.get("gtype")))) : own.size() < MAX_OWN_GROUPS;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isCanCreate", can ? "1" : "0");
        answer.put("errmsg", can ? "" : fans ? "你已经创建过粉丝群" : "最多只能创建" + MAX_OWN_GROUPS + "个群");
        return answer;
    }

    /**
     * The group as the caller sees it: name, picture, size, the caller's standing (utype), its owner
     * and its latest announcement.
     */
    @Op("im-group-getInfo.php")
    public Object getInfo(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, call.require("gid"));
        String gid = text(group.get("gid"));
        String owner = text(group.get("owner"));
        Map<String, Object> answer = userInfo(call.state, owner);
        answer.put("gid", gid);
        answer.put("GName", text(group.get("alias")));
        answer.put("GPic", text(group.get("pic")));
        answer.put("userNum", String.valueOf(call.state.findAll("group_members", "gid", gid).size()));
        answer.put("maxNum", text(group.get("maxNum")).isEmpty() ? String.valueOf(MAX_MEMBERS) : text(group.get("maxNum")));
        String utype = utype(call.state, group, uid);
        answer.put("utype", utype);
        answer.put("userStatus", "0".equals(utype) ? "0" : "1");
        answer.put("isFansGroup", "1".equals(text(group.get("gtype"))) ? "1" : "0");
        answer.put("isTop", "0");
        answer.put("applyState", text(group.get("applyState")).isEmpty() ? "1" : text(group.get("applyState")));
        List<Map<String, Object>> notices = call.state.findAll("group_announcements", "gid", gid);
        if (!notices.isEmpty()) {
            Map<String, Object> last = notices.get(notices.size() - 1);
            Map<String, Object> notice = userInfo(call.state, text(last.get("uid")));
            notice.put("msg", text(last.get("msg")));
            notice.put("addtm", text(last.get("addtm")));
            answer.put("noticeInfo", notice);
        }
        answer.put("anchorList", new ArrayList<>());
        return answer;
    }

    /** the owner dissolves the group: it goes with its members, applications and invitations */
    @Op("user-im-imGroupDel.php")
    public Object delGroup(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, call.require("gid"));
        if (!uid.equals(text(group.get("owner")))) {
            throw new Fail("105", "只有群主可以解散群聊");
        }
        Object gid = text(group.get("gid"));
        call.state.table("groups").remove(group);
        for (String table : Arrays.asList("group_members", "group_applies", "group_invites", "group_announcements")) {
            call.state.table(table).removeIf(row -> gid.equals(text(row.get("gid"))));
        }
        return "解散成功";
    }

    /** the group's latest announcement, with its author */
    @Op("im-group-noticeInfo.php")
    public Object noticeInfo(Call call) {
        call.loginUser();
        Map<String, Object> group = group(call.state, call.require("gid"));
        List<Map<String, Object>> notices = call.state.findAll("group_announcements", "gid", group.get("gid"));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!notices.isEmpty()) {
            Map<String, Object> last = notices.get(notices.size() - 1);
            answer = userInfo(call.state, text(last.get("uid")));
            answer.put("msg", text(last.get("msg")));
            answer.put("addTime", text(last.get("addtm")));
        }
        return answer;
    }

    /** the owner or an admin publishes an announcement of 1 to 30 characters */
    @Op("im-group-addNotice.php")
    public Object addNotice(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, call.require("gid"));
        String type = utype(call.state, group, uid);
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail("105", "只有群主和管理员可以发布群公告");
        }
        String msg = call.param("msg", "").trim();
        if (msg.isEmpty() || msg.length() > 30) {
            throw new Fail("105", "公告内容限1～30个字");
        }
        call.state.insert("group_announcements", "gid", text(group.get("gid")), "msg", msg, "uid", uid,
                "addtm", String.valueOf(System.currentTimeMillis() / 1000));
        return "发布成功";
    }
}
