/*
 * Stand-in for the app's backend (test class path): moderating a user from his card in a room
 * (UserManagerViewModel). The anchor sets and revokes room admins (room_admins) and total managers
 * (room_managers); the anchor, a total manager or an admin mutes (room_mutes), kicks (room_kicks,
 * the user is told through the chat socket) or closes an IP
 * (ip_bans). The anchor himself can't be moderated. A muted user's chat line is refused in
 * RoomOps.publicLine. In an IM group the owner or an admin mutes a member (im-group-userForbidden).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketServer;
import stubserver.State;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserManageOps {

    /** typeID of a socket result; a flag other than "001" is shown to the user as an error */
    static final int TYPEID_RESULT = 701;

    /** whether uid is muted in room rid */
    static boolean muted(State state, String rid, String uid) {
        for (Map<String, Object> row : state.findAll("room_mutes", "rid", rid)) {
            if (RoomOps.text(row.get("uid")).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    static boolean has(State state, String table, String rid, String uid) {
        for (Map<String, Object> row : state.findAll(table, "rid", rid)) {
            if (RoomOps.text(row.get("uid")).equals(uid)) {
                return true;
            }
        }
        return false;
    }

    static void remove(State state, String table, String rid, String uid) {
        state.table(table).removeIf(row -> RoomOps.text(row.get("rid")).equals(rid) && RoomOps.text(row.get("uid")).equals(uid));
    }

    /**
     * the room of the request and its target "tuid"; the caller must be the anchor (anchorOnly)
     * or else also a total manager or admin of the room (106), and the target not the anchor
     */
    static Map<String, Object> room(Call call, String rid, boolean anchorOnly) {
        String uid = RoomOps.text(call.loginUser().get("uid"));
        Map<String, Object> room = RoomOps.room(call.state, rid, call.param("ruid"));
        String roomId = RoomOps.text(room.get("rid"));
        boolean anchor = uid.equals(RoomOps.text(room.get("ruid")));
        boolean staff = has(call.state, "room_managers", roomId, uid) || has(call.state, "room_admins", roomId, uid);
        if (!anchor && (anchorOnly || !staff)) {
            throw new Fail("106", "你没有这个权限");
        }
        String tuid = call.require("tuid");
        if (call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        if (tuid.equals(RoomOps.text(room.get("ruid")))) {
            throw new Fail("106", "不能管理主播");
        }
        return room;
    }

    @Op("room-addAdmin.php")
    public Object addAdmin(Call call) {
        return grant(call, "room_admins", "已设为管理员");
    }

    @Op("room-revokeAdmin.php")
    public Object revokeAdmin(Call call) {
        return revoke(call, "room_admins", "已取消管理员");
    }

    @Op("room-addManager.php")
    public Object addManager(Call call) {
        return grant(call, "room_managers", "已设为总管");
    }

    @Op("room-revokeManager.php")
    public Object revokeManager(Call call) {
        return revoke(call, "room_managers", "已取消总管");
    }

    Object grant(Call call, String table, String done) {
        String rid = RoomOps.text(room(call, call.param("rid"), true).get("rid"));
        String tuid = call.require("tuid");
        if (!has(call.state, table, rid, tuid)) {
            call.state.insert(table, "uid", tuid, "rid", rid);
        }
        return done;
    }

    Object revoke(Call call, String table, String done) {
        String rid = RoomOps.text(room(call, call.param("rid"), true).get("rid"));
        remove(call.state, table, rid, call.require("tuid"));
        return done;
    }

    @Op("room-disableSpeak.php")
    public Object disableSpeak(Call call) {
        String rid = RoomOps.text(room(call, call.param("rid"), false).get("rid"));
        String tuid = call.require("tuid");
        if (!muted(call.state, rid, tuid)) {
            call.state.insert("room_mutes", "rid", rid, "uid", tuid, "by", RoomOps.text(call.loginUser().get("uid")));
        }
        return "已禁言";
    }

    @Op("room-enableSpeak.php")
    public Object enableSpeak(Call call) {
        String rid = RoomOps.text(room(call, call.param("rid"), false).get("rid"));
        remove(call.state, "room_mutes", rid, call.require("tuid"));
        return "已解除禁言";
    }

    /** "time": seconds the user stays out; his connections in the room are told */
    @Op("room-kickOut.php")
    public Object kickOut(Call call) {
        String rid = RoomOps.text(room(call, call.param("rid"), false).get("rid"));
        String tuid = call.require("tuid");
        long seconds = Long.parseLong(call.require("time"));
        call.state.insert("room_kicks", "rid", rid, "uid", tuid, "until", System.currentTimeMillis() / 1000 + seconds);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("flag", "106");
        result.put("t", "kick");
        result.put("content", "你已被踢出房间");
        call.backend.chat.toUserInRoom(rid, tuid, SocketServer.message(TYPEID_RESULT, result));
        return "已踢出房间";
    }

    /** the room by its anchor "ruid"; "time": seconds the user's IP stays closed */
    @Op("room-closeIp.php")
    public Object closeIp(Call call) {
        String rid = RoomOps.text(room(call, null, false).get("rid"));
        long seconds = Long.parseLong(call.require("time"));
        call.state.insert("ip_bans", "rid", rid, "uid", call.require("tuid"), "until", System.currentTimeMillis() / 1000 + seconds);
        return "已封IP";
    }

    /**
     * the IM group's owner or an admin mutes ("state" "1") or lets speak again ("2") a member
     * "tuid" of lower standing in group "gid"; kept on his member row
     */
    @Op("im-group-userForbidden.php")
    public Object groupForbidden(Call call) {
        Map<String, Object> group = ImGroupOps.group(call.state, call.require("gid"));
        String own = ImGroupOps.utype(call.state, group, RoomOps.text(call.loginUser().get("uid")));
        String tuid = call.require("tuid");
        String type = ImGroupOps.utype(call.state, group, tuid);
        if (!("1".equals(own) || "2".equals(own)) || "0".equals(type) || own.compareTo(type) >= 0) {
            throw new Fail("105", "您没有权限");
        }
        Map<String, Object> member = ImGroupOps.member(call.state, RoomOps.text(group.get("gid")), tuid);
        String state = call.require("state");
        if ("1".equals(state)) {
            member.put("forbidden", "1");
            return "已禁言";
        }
        if ("2".equals(state)) {
            member.remove("forbidden");
            return "已解除禁言";
        }
        throw Fail.badParam("state");
    }
}
