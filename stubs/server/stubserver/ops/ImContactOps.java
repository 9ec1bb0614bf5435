/*
 * Stand-in for the app's backend (test class path): the IM contacts (friends, follows, blacklist)
 * and the groups the user is in, and creating a group, kept in the data like the rest of the IM.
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

import static stubserver.ops.ImGroupOps.text;

/**
 * Tables: "im_friends" (uid, fuid: one row each way), "follows" (uid, tuid), "im_blacks" (uid, tuid:
 * uid blocked tuid), and the group tables of {@link ImGroupOps}. A contact row carries its list's
 * type: 0 a friend, 1 a follow, 2 a blocked user.
 */
public class ImContactOps {

    static final int CONTACT_PAGE = 20;

    /** a page (or with all "1" every row) of the users in column column of rows, as type */
    static Map<String, Object> contacts(Call call, List<Map<String, Object>> rows, String column, int type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String uid = text(row.get(column));
            Map<String, Object> item = ImGroupOps.userInfo(call.state, uid);
            Map<String, Object> room = call.state.find("rooms", "ruid", uid);
            item.put("type", type);
            item.put("isLive", room != null && "1".equals(text(room.get("live"))) ? 1 : 0);
            item.put("remark", "");
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", String.valueOf(list.size()));
        if (!"1".equals(call.param("all"))) {
            int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
            list = list.subList(Math.min(list.size(), (page - 1) * CONTACT_PAGE), Math.min(list.size(), page * CONTACT_PAGE));
        }
        answer.put("list", list);
        return answer;
    }

    /** act "friend": the caller's friends; any other act: the users the caller follows */
    @Op("im-rc-getFriend.php")
    public Object friends(Call call) {
        String uid = text(call.loginUser().get("uid"));
        if ("friend".equals(call.param("act"))) {
            return contacts(call, call.state.findAll("im_friends", "uid", uid), "fuid", 0);
        }
        return contacts(call, call.state.findAll("follows", "uid", uid), "tuid", 1);
    }

    @Op("im-rc-blackList.php")
    public Object blackList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        return contacts(call, call.state.findAll("im_blacks", "uid", uid), "tuid", 2);
    }

    /** act "add" blocks uid (and ends a friendship with him), "del" unblocks him */
    @Op("im-rc-black.php")
    public Object black(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("uid");
        String act = call.require("act");
        call.state.table("im_blacks").removeIf(row -> uid.equals(text(row.get("uid"))) && tuid.equals(text(row.get("tuid"))));
        if ("add".equals(act)) {
            if (call.state.user(tuid) == null) {
                throw new Fail("105", "用户不存在");
            }
            unfriend(call.state, uid, tuid);
            call.state.insert("im_blacks", "uid", uid, "tuid", tuid);
        } else if (!"del".equals(act)) {
            throw Fail.badParam("act");
        }
        return "操作成功";
    }

    static void unfriend(State state, String uid, String tuid) {
        state.table("im_friends").removeIf(row -> uid.equals(text(row.get("uid"))) && tuid.equals(text(row.get("fuid")))
                || tuid.equals(text(row.get("uid"))) && uid.equals(text(row.get("fuid"))));
    }

    @Op("im-rc-delFriend.php")
    public Object delFriend(Call call) {
        unfriend(call.state, text(call.loginUser().get("uid")), call.require("tuid"));
        return "删除成功";
    }

    /** the caller stops following r */
    @Op("coop-mobile-follow_del.php")
    public Object unfollow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("r");
        if (!call.state.table("follows").removeIf(row -> uid.equals(text(row.get("uid"))) && tuid.equals(text(row.get("tuid"))))) {
            throw new Fail("104", "你没有关注该用户");
        }
        return "取消关注成功";
    }

    /** the groups the caller is in, owned ones first; uid, alias and rid are the owner's */
    @Op("im-group-list.php")
    public Object groupList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> group : call.state.table("groups")) {
            String utype = ImGroupOps.utype(call.state, group, uid);
            if ("0".equals(utype)) {
                continue;
            }
            String gid = text(group.get("gid"));
            Map<String, Object> item = ImGroupOps.userInfo(call.state, text(group.get("owner")));
            item.put("gid", gid);
            item.put("GName", text(group.get("alias")));
            item.put("GPic", text(group.get("pic")));
            item.put("utype", utype);
            item.put("userNum", String.valueOf(call.state.findAll("group_members", "gid", gid).size()));
            item.put("maxNum", text(group.get("maxNum")).isEmpty() ? String.valueOf(ImGroupOps.MAX_MEMBERS) : text(group.get("maxNum")));
            item.put("isFansGroup", "1".equals(text(group.get("gtype"))) ? "1" : "0");
            list.add(item);
        }
        list.sort((a, b) -> text(a.get("utype")).compareTo(text(b.get("utype"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /**
     * isFansGroup "1": the caller's fans group (one a user), named after him unless alias is given,
     * with the known users in tuid and its settings angle, fans and roomadmin; else a group of the
     * caller and the users in tuid (comma-separated), at most five owned. The answer is the gid.
     */
    @Op("user-im-imGroupAdd.php")
    public Object addGroup(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        List<Map<String, Object>> own = call.state.findAll("groups", "owner", uid);
        boolean fans = "1".equals(call.param("isFansGroup"));
        List<String> members = new ArrayList<>();
        members.add(uid);
        if (fans) {
            if (own.stream().anyMatch(row -> "1".equals(text(row.get("gtype"))))) {
                throw new Fail("105", "你已经创建过粉丝群");
            }
            for (String tuid : call.param("tuid", "").split(",")) {
                if (call.state.user(tuid) != null && !members.contains(tuid)) {
                    members.add(tuid);
                }
            }
        } else {
            if (own.size() >= ImGroupOps.MAX_OWN_GROUPS) {
                throw new Fail("105", "最多只能创建" + ImGroupOps.MAX_OWN_GROUPS + "个群");
            }
            for (String tuid : Arrays.asList(call.require("tuid").split(","))) {
                if (call.state.user(tuid) == null) {
                    throw new Fail("105", "用户不存在");
                }
                if (!members.contains(tuid)) {
                    members.add(tuid);
                }
            }
        }
        String gid = call.state.newId();
        String alias = call.param("alias", "").trim();
        if (alias.isEmpty()) {
            alias = fans ? text(user.get("alias")) + "的粉丝群" : text(user.get("alias")) + "的群聊";
        }
        Map<String, Object> group = call.state.insert("groups", "gid", gid, "owner", uid, "alias", alias,
                "gtype", fans ? "1" : "0", "pic", call.param("picurl", ""));
        if (fans) {
            for (String setting : new String[]{"angle", "fans", "roomadmin"}) {
                group.put(setting, call.param(setting, "0"));
            }
        }
        for (String member : members) {
            call.state.insert("group_members", "gid", gid, "uid", member);
        }
        return gid;
    }
}
