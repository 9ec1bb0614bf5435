/*
 * Stand-in for the app's backend (test class path): the room's video-link queue (麦序) on the chat
 * socket (connect_queue; the code names no command for it, so this one was chosen): the users
 * waiting (flag "0"), linked (flag "1", also on the room's seats, connect_seats) or invited by the
 * anchor and not answered yet (flag "-1"); a viewer asks to join (flag "0", with the veil he chose); the anchor links a waiting user, ends a link, invites a
 * user by room number and cancels an invitation; a user ends his own link. Every change goes to
 * the room as typeID 1322 with the whole queue.
 */
package stubserver.ops;

import stubserver.Fail;
import stubserver.SocketCall;
import stubserver.ChatMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoLinkOps {

    /** typeID of the room's video-link queue (MaiXuListViewModel.TYPEID_CALL_SEQUENCE) */
    static final int TYPEID_CALL_SEQUENCE = 1322;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * act "list" the queue, "lately_invite" the anchor's latest invitations, "apply" (a viewer, veil), "agree" / "end" /
     * "cancel_invite" with uid, "invite" with rid; the answer is the list asked for or the new queue.
     */
    @ChatMessage("connect_queue")
    public Object connectQueue(SocketCall call) {
        String rid = call.session.rid;
        Map<String, Object> room = call.state.find("rooms", "rid", rid);
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        String ruid = text(room.get("ruid"));
        String act = text(call.field("act"));
        if ("list".equals(act)) {
            return queue(call, rid, ruid);
        }
        String uid = text(call.loginUser().get("uid"));
        boolean anchor = uid.equals(ruid);
        if ("lately_invite".equals(act)) {
            anchorOnly(anchor);
            List<Map<String, Object>> invites = new ArrayList<>();
            List<Map<String, Object>> records = call.state.findAll("connect_invites", "rid", rid);
            for (int i = records.size() - 1; i >= 0; i--) {
                Map<String, Object> item = item(call, text(records.get(i).get("uid")), ruid, "", 1);
                if (item != null) {
                    invites.add(item);
                }
            }
            return list(invites);
        }
        if ("apply".equals(act)) {
            if (anchor) {
                throw new Fail("105", "主播不能申请连麦");
            }
            if (entry(call, rid, uid) != null) {
                throw new Fail("105", "您已在麦序中");
            }
            call.state.insert("connect_queue", "rid", rid, "uid", uid, "flag", "0", "veil", text(call.field("veil")));
        } else if ("invite".equals(act)) {
            anchorOnly(anchor);
            Map<String, Object> user = call.state.find("users", "rid", text(call.field("rid")));
            if (user == null) {
                throw new Fail("104", "用户不存在");
            }
            String tuid = text(user.get("uid"));
            if (entry(call, rid, tuid) != null) {
                throw new Fail("105", "该用户已在麦序中");
            }
            call.state.insert("connect_queue", "rid", rid, "uid", tuid, "flag", "-1");
            call.state.insert("connect_invites", "rid", rid, "uid", tuid, "tm", System.currentTimeMillis() / 1000);
        } else {
            String tuid = text(call.field("uid"));
            Map<String, Object> entry = entry(call, rid, tuid);
            if (entry == null) {
                throw new Fail("105", "该用户不在麦序中");
            }
            String flag = text(entry.get("flag"));
            if ("agree".equals(act)) {
                anchorOnly(anchor);
                if (!"0".equals(flag)) {
                    throw new Fail("105", "该用户不在等待抱麦");
                }
                entry.put("flag", "1");
                call.state.insert("connect_seats", "rid", rid, "uid", tuid);
                Room2Ops.callConnected(call, rid, tuid, true);
            } else if ("end".equals(act) || "cancel_invite".equals(act)) {
                if (!anchor && !uid.equals(tuid)) {
                    throw new Fail("105", "没有权限");
                }
                if ("cancel_invite".equals(act) && !"-1".equals(flag)) {
                    throw new Fail("105", "没有待回应的邀请");
                }
                call.state.table("connect_queue").remove(entry);
                if (call.state.table("connect_seats").removeIf(row -> rid.equals(text(row.get("rid"))) && tuid.equals(text(row.get("uid"))))) {
                    Room2Ops.callConnected(call, rid, tuid, false);
                }
            } else {
                throw new Fail("104", "unknown act " + act);
            }
        }
        Map<String, Object> queue = queue(call, rid, ruid);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeID", TYPEID_CALL_SEQUENCE);
        message.put("tm", System.currentTimeMillis() / 1000);
        message.put("content", queue);
        call.server.toRoom(rid, message);
        return queue;
    }

    private static void anchorOnly(boolean anchor) {
        if (!anchor) {
            throw new Fail("105", "只有主播可以操作麦序");
        }
    }

    private static Map<String, Object> entry(SocketCall call, String rid, String uid) {
        for (Map<String, Object> entry : call.state.findAll("connect_queue", "rid", rid)) {
            if (uid.equals(text(entry.get("uid")))) {
                return entry;
            }
        }
        return null;
    }

    private static Map<String, Object> queue(SocketCall call, String rid, String ruid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> entry : call.state.findAll("connect_queue", "rid", rid)) {
            Map<String, Object> item = item(call, text(entry.get("uid")), ruid, text(entry.get("flag")), 0);
            if (item != null) {
                list.add(item);
            }
        }
        return list(list);
    }

    /** one user as the queue shows him; fuid is the room's anchor */
    private static Map<String, Object> item(SocketCall call, String uid, String ruid, String flag, int type) {
        Map<String, Object> user = call.state.user(uid);
        if (user == null) {
            return null;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uid", uid);
        item.put("rid", text(user.get("rid")));
        item.put("alias", text(user.get("alias")));
        item.put("picuser", text(user.get("picuser")));
        item.put("flag", flag);
        item.put("fuid", ruid);
        item.put("type", type);
        return item;
    }

    private static Map<String, Object> list(List<Map<String, Object>> list) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        return content;
    }
}
