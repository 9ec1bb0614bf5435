/*
 * Stand-in for the app's backend (test class path): the older socket IM (cn.v6.garnetro.socket.IM.IMMsgSocket)
 * on the IM socket server. Its messages are kept per user in table "oldim_messages" (fid: sender,
 * tid: recipient, msg, tm: seconds, read: "0"/"1"); each user's IM settings in "oldim_settings" (uid, friend:
 * others may add him as a friend, group: others may invite him into groups, hid: he is hidden; "1"/"0");
 * friend requests in "oldim_friend_requests" (fid: asking, tid: asked); the serve lists (login_getlist). Friends, the blacklist and group
 * invitations are the IM's own tables (ImContactOps, ImGroupOps).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.ImMessage;
import stubserver.Op;
import stubserver.SocketCall;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.ImGroupOps.text;

public class OldImOps {

    /** where the IM socket is: {"type": "tcp", "address": ["host:port"]} */
    @Op("coop-mobile-getImServerAddress.php")
    public Object imServerAddress(Call call) {
        call.loginUser();
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("type", "tcp");
        address.put("address", Collections.singletonList(call.backend.im.address()));
        return address;
    }

    /**
     * the user's recent contacts, newest first: for each peer the last message either way
     * {"uid", "alias", "msg", "tm", "unread": the peer's messages to the user not yet read}
     */
    @ImMessage("login_lastuser")
    public Object lastUsers(SocketCall call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        Map<String, Map<String, Object>> byPeer = new LinkedHashMap<>();
        for (Map<String, Object> row : call.state.table("oldim_messages")) {
            String fid = String.valueOf(row.get("fid"));
            String tid = String.valueOf(row.get("tid"));
            if (!uid.equals(fid) && !uid.equals(tid)) {
                continue;
            }
            String peer = uid.equals(fid) ? tid : fid;
            Map<String, Object> contact = byPeer.get(peer);
            if (contact == null) {
                contact = new LinkedHashMap<>();
                Map<String, Object> user = call.state.user(peer);
                contact.put("uid", peer);
                contact.put("alias", user == null ? peer : user.get("alias"));
                contact.put("tm", -1L);
                contact.put("unread", 0);
                byPeer.put(peer, contact);
            }
            long tm = Long.parseLong(String.valueOf(row.get("tm")));
            if (tm >= (Long) contact.get("tm")) {
                contact.put("msg", row.get("msg"));
                contact.put("tm", tm);
            }
            if (uid.equals(tid) && !"1".equals(String.valueOf(row.get("read")))) {
                contact.put("unread", (Integer) contact.get("unread") + 1);
            }
        }
        List<Map<String, Object>> contacts = new ArrayList<>(byPeer.values());
        contacts.sort((a, b) -> Long.compare((Long) b.get("tm"), (Long) a.get("tm")));
        return contacts;
    }

    /** how many users one serve account may serve, and the seconds between two searches */
    static final int SERVE_LIMIT = 20;
    static final int SERVE_SEARCH_WAIT = 180;

    /**
     * the serve state of the user: {"list": the users he greeted [{"uid", "alias", ...}], "num": how many more
     * he may serve, "butshow": 1 while he may, "fixedtm": seconds between two searches, "waittm": seconds left
     * before the next}; searches in "oldim_serve_searches" (uid, tm), greeted users in "oldim_serve" (uid, tuid)
     */
    @ImMessage("login_getlist")
    public Object serveList(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("oldim_serve", "uid", uid)) {
            list.add(ImGroupOps.userInfo(call.state, text(row.get("tuid"))));
        }
        int num = Math.max(0, SERVE_LIMIT - list.size());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("num", String.valueOf(num));
        answer.put("butshow", num > 0 ? 1 : 0);
        answer.put("fixedtm", SERVE_SEARCH_WAIT);
        answer.put("waittm", serveWait(call, uid));
        return answer;
    }

    private static long serveWait(SocketCall call, String uid) {
        Map<String, Object> search = call.state.find("oldim_serve_searches", "uid", uid);
        long passed = search == null ? SERVE_SEARCH_WAIT : System.currentTimeMillis() / 1000 - (Long) search.get("tm");
        return Math.max(0, SERVE_SEARCH_WAIT - passed);
    }

    /** the online users (not hidden) that the user does not serve yet; one search each SERVE_SEARCH_WAIT seconds */
    @ImMessage("serve_userList")
    public Object serveSearch(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        if (serveWait(call, uid) > 0) {
            throw new Fail("105", "请稍后再查找");
        }
        call.state.table("oldim_serve_searches").removeIf(row -> uid.equals(text(row.get("uid"))));
        call.state.insert("oldim_serve_searches", "uid", uid, "tm", System.currentTimeMillis() / 1000);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> user : call.state.table("users")) {
            String other = text(user.get("uid"));
            Map<String, Object> settings = call.state.find("oldim_settings", "uid", other);
            if (!other.equals(uid) && call.backend.im.isOnline(other) && rows(call, "oldim_serve", "uid", uid, "tuid", other).isEmpty()
                    && (settings == null || !"1".equals(text(settings.get("hid"))))) {
                list.add(ImGroupOps.userInfo(call.state, other));
            }
        }
        return list;
    }

    /** the user greets uid: from then on he serves him */
    @ImMessage("serve_greet")
    public Object greet(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = peer(call);
        if (rows(call, "oldim_serve", "uid", uid, "tuid", tuid).isEmpty()) {
            call.state.insert("oldim_serve", "uid", uid, "tuid", tuid);
        }
        return tuid;
    }

    /** the user's settings row, made with the defaults (friend 1, group 1, hid 0) when he has none */
    static Map<String, Object> settings(SocketCall call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        Map<String, Object> row = call.state.find("oldim_settings", "uid", uid);
        return row != null ? row : call.state.insert("oldim_settings", "uid", uid, "friend", "1", "group", "1", "hid", "0");
    }

    /** the user's settings {"friend", "group", "hid"} */
    @ImMessage("setting_get")
    public Object getSettings(SocketCall call) {
        Map<String, Object> answer = new LinkedHashMap<>(settings(call));
        answer.remove("uid");
        return answer;
    }

    /** changes the settings named in the content ("1" or "0" each) and answers them all */
    @ImMessage("setting_update")
    public Object updateSettings(SocketCall call) {
        Map<String, Object> row = settings(call);
        for (String name : new String[]{"friend", "group", "hid"}) {
            String value = call.field(name);
            if (value != null) {
                if (!"1".equals(value) && !"0".equals(value)) {
                    throw Fail.badParam(name);
                }
                row.put(name, value);
            }
        }
        return getSettings(call);
    }

    /**
     * a page (size, p) of one of the user's lists by act: "r" the friend requests to him, "rq" the
     * group invitations to him (the inviter's alias and picture with the group's), "b" the users he
     * blocked; newest first: {"total", "list": [{"uid", "alias", "rid", "userpic", "coin6rank",
     * "wealthrank", "gid", "groupalias", "grouppic"}]}
     */
    @Op("user-im-list.php")
    public Object list(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String act = call.require("act");
        List<Map<String, Object>> list = new ArrayList<>();
        if ("r".equals(act) || "b".equals(act)) {
            boolean requests = "r".equals(act);
            for (Map<String, Object> row : call.state.findAll(requests ? "oldim_friend_requests" : "im_blacks", requests ? "tid" : "uid", uid)) {
                list.add(0, requestUser(call, text(row.get(requests ? "fid" : "tuid"))));
            }
        } else if ("rq".equals(act)) {
            for (Map<String, Object> row : call.state.findAll("group_invites", "uid", uid)) {
                Map<String, Object> item = requestUser(call, text(row.get("from")));
                Map<String, Object> group = call.state.find("groups", "gid", row.get("gid"));
                item.put("gid", text(row.get("gid")));
                item.put("groupalias", group == null ? "" : text(group.get("alias")));
                item.put("grouppic", group == null ? "" : text(group.get("pic")));
                list.add(0, item);
            }
        } else {
            throw Fail.badParam("act");
        }
        int size = Math.max(1, Integer.parseInt(call.param("size", "20")));
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("total", list.size());
        answer.put("list", list.subList(Math.min(list.size(), (page - 1) * size), Math.min(list.size(), page * size)));
        return answer;
    }

    private static Map<String, Object> requestUser(Call call, String uid) {
        Map<String, Object> item = ImGroupOps.userInfo(call.state, uid);
        item.put("userpic", item.remove("picuser"));
        return item;
    }

    /** asks uid to be friends, unless he allows no requests, blocked the asker or is a friend already */
    @ImMessage("friend_add")
    public Object addFriend(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = peer(call);
        if (call.state.find("oldim_settings", "uid", tuid) != null
                && "0".equals(text(call.state.find("oldim_settings", "uid", tuid).get("friend")))) {
            throw new Fail("105", "对方不允许加好友");
        }
        if (rows(call, "im_blacks", "uid", tuid, "tuid", uid).size() > 0 || rows(call, "im_friends", "uid", uid, "fuid", tuid).size() > 0) {
            throw new Fail("105", "无法添加对方为好友");
        }
        if (rows(call, "oldim_friend_requests", "fid", uid, "tid", tuid).isEmpty()) {
            call.state.insert("oldim_friend_requests", "fid", uid, "tid", tuid);
        }
        return tuid;
    }

    /** takes uid's friend request: both become friends */
    @ImMessage("friend_agree")
    public Object agreeFriend(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String fid = settle(call);
        if (rows(call, "im_friends", "uid", uid, "fuid", fid).isEmpty()) {
            call.state.insert("im_friends", "uid", uid, "fuid", fid);
            call.state.insert("im_friends", "uid", fid, "fuid", uid);
        }
        return fid;
    }

    @ImMessage("friend_refuse")
    public Object refuseFriend(SocketCall call) {
        return settle(call);
    }

    /** blocks uid: ends a friendship and drops his friend requests */
    @ImMessage("black_add")
    public Object addBlack(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = peer(call);
        ImContactOps.unfriend(call.state, uid, tuid);
        call.state.table("oldim_friend_requests").removeAll(rows(call, "oldim_friend_requests", "fid", tuid, "tid", uid));
        if (rows(call, "im_blacks", "uid", uid, "tuid", tuid).isEmpty()) {
            call.state.insert("im_blacks", "uid", uid, "tuid", tuid);
        }
        return tuid;
    }

    @ImMessage("black_del")
    public Object removeBlack(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = peer(call);
        if (!call.state.table("im_blacks").removeAll(rows(call, "im_blacks", "uid", uid, "tuid", tuid))) {
            throw new Fail("105", "该用户不在黑名单中");
        }
        return tuid;
    }

    /** joins group gid that the user was invited into */
    @ImMessage("group_agree")
    public Object agreeGroup(SocketCall call) {
        String gid = settleInvite(call);
        String uid = text(call.loginUser().get("uid"));
        if (rows(call, "group_members", "gid", gid, "uid", uid).isEmpty()) {
            call.state.insert("group_members", "gid", gid, "uid", uid);
        }
        return gid;
    }

    @ImMessage("group_refuse")
    public Object refuseGroup(SocketCall call) {
        return settleInvite(call);
    }

    private static String peer(SocketCall call) {
        String tuid = call.field("uid");
        if (tuid == null || call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        return tuid;
    }

    /** drops the friend request of uid to the user; Fail when there is none */
    private static String settle(SocketCall call) {
        String fid = call.field("uid");
        if (!call.state.table("oldim_friend_requests").removeAll(rows(call, "oldim_friend_requests", "fid", fid, "tid", text(call.loginUser().get("uid"))))) {
            throw new Fail("105", "该申请已处理");
        }
        return fid;
    }

    /** drops the user's invitations into gid; Fail when there is none */
    private static String settleInvite(SocketCall call) {
        String gid = call.field("gid");
        if (!call.state.table("group_invites").removeAll(rows(call, "group_invites", "gid", gid, "uid", text(call.loginUser().get("uid"))))) {
            throw new Fail("105", "该邀请已处理");
        }
        return gid;
    }

    /** the rows of table whose two columns hold the two values */
    private static Collection<Map<String, Object>> rows(SocketCall call, String table, String column, String value, String column2, String value2) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : call.state.table(table)) {
            if (text(row.get(column)).equals(value) && text(row.get(column2)).equals(value2)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * the members of group gid (the caller must be one): {"list": [{"uid", "alias", "rid", "picuser",
     * "wealthrank", "coin6rank", "online": "1" while connected to the IM server and not hidden}]}
     */
    @Op("user-im-imGroupUserList.php")
    public Object groupUserList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String gid = call.require("gid");
        List<Map<String, Object>> members = call.state.findAll("group_members", "gid", gid);
        if (members.stream().noneMatch(row -> uid.equals(text(row.get("uid"))))) {
            throw new Fail("105", "你不在该群内");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : members) {
            String member = text(row.get("uid"));
            Map<String, Object> item = ImGroupOps.userInfo(call.state, member);
            Map<String, Object> settings = call.state.find("oldim_settings", "uid", member);
            boolean hidden = settings != null && "1".equals(text(settings.get("hid")));
            item.put("online", call.backend.im.isOnline(member) && !hidden ? "1" : "0");
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        return answer;
    }

    /** keeps a voice message the user uploads (multipart field "file") and gives its address */
    @Op("im-uploadVoice.php")
    public Object uploadVoice(Call call) {
        String uid = text(call.loginUser().get("uid"));
        byte[] voice = call.file("file");
        if (voice == null || voice.length == 0) {
            throw new Fail("105", "语音为空");
        }
        String id = call.state.newId();
        call.state.insert("oldim_voices", "id", id, "uid", uid, "size", voice.length);
        return call.backend.url() + "/voices/" + id + ".flv";
    }
}
