/*
 * Stand-in for the app's backend (test class path): the room chat socket's private chat — a
 * private line between two users in a room, and who may send one to a user.
 */
package stubserver.ops;

import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.SocketCall;
import stubserver.SocketServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrivateChatOps {

    /** typeID of a private line on the room chat socket (ChatReceiverManager) */
    static final int TYPEID_PRIVATE_CHAT = 102;

    /**
     * a private line {"t": to uid, "m": text} in the sender's room: kept, and pushed to the
     * receiver's connections in the room and back to the sender's. Refused: visitors (203), an empty
     * line (1001), an unknown or own uid (105), and what the receiver's setting (msg_private_pms)
     * does not let in: "1" nobody, "2" the room's anchor and admins, "3" the room's fans (1005)
     */
    @ChatMessage("msg_private")
    public Object privateLine(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        String uid = RoomOps.text(user.get("uid"));
        String text = call.field("m");
        if (text == null || text.trim().isEmpty()) {
            throw Fail.badParam("m");
        }
        String toid = call.field("t");
        Map<String, Object> toUser = toid == null ? null : call.state.user(toid);
        if (toUser == null || toid.equals(uid)) {
            throw new Fail("105", "私聊对象不存在");
        }
        String rid = call.session.rid;
        Map<String, Object> room = rid == null ? null : call.state.find("rooms", "rid", rid);
        String ruid = room == null ? "" : RoomOps.text(room.get("ruid"));
        String mode = permission(call, toid);
        if ("1".equals(mode)) {
            throw new Fail("1005", "对方已关闭私聊");
        }
        if ("2".equals(mode) && !uid.equals(ruid) && !isRoomAdmin(call, uid, rid)) {
            throw new Fail("1005", "对方只接收房管的私聊");
        }
        if ("3".equals(mode) && !uid.equals(ruid) && !RoomOps.isFollowing(call.state, uid, ruid)) {
            throw new Fail("1005", "对方只接收房间粉丝的私聊");
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("rid", rid);
        line.put("fid", uid);
        line.put("from", RoomOps.text(user.get("alias")));
        line.put("frid", RoomOps.text(user.get("rid")));
        line.put("toid", toid);
        line.put("to", RoomOps.text(toUser.get("alias")));
        line.put("torid", RoomOps.text(toUser.get("rid")));
        line.put("content", text);
        line.put("tm", System.currentTimeMillis() / 1000);
        call.state.table("private_messages").add(new LinkedHashMap<>(line));
        Map<String, Object> message = SocketServer.message(TYPEID_PRIVATE_CHAT, line);
        call.server.toUserInRoom(rid, toid, message);
        call.server.toUserInRoom(rid, uid, message);
        return "";
    }

    /** the sender's private chat setting {"pms": "0".."3"} */
    @ChatMessage("msg_private_pms")
    public Object permissionMode(SocketCall call) {
        String uid = RoomOps.text(call.loginUser().get("uid"));
        String mode = call.field("pms");
        if (mode == null || !mode.matches("[0-3]")) {
            throw Fail.badParam("pms");
        }
        Map<String, Object> row = call.state.find("private_chat_pms", "uid", uid);
        if (row == null) {
            call.state.insert("private_chat_pms", "uid", uid, "pms", mode);
        } else {
            row.put("pms", mode);
        }
        return mode;
    }

    private static String permission(SocketCall call, String uid) {
        Map<String, Object> row = call.state.find("private_chat_pms", "uid", uid);
        return row == null ? "0" : RoomOps.text(row.get("pms"));
    }

    private static boolean isRoomAdmin(SocketCall call, String uid, String rid) {
        for (Map<String, Object> admin : call.state.findAll("room_admins", "uid", uid)) {
            if (RoomOps.text(admin.get("rid")).equals(rid)) {
                return true;
            }
        }
        return false;
    }
}
