/*
 * Stand-in for the app's backend (test class path): the video-date room's minesweeper game.
 */
package stubserver.ops;

import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.SocketCall;
import stubserver.SocketServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The anchor of a video-date room (multi_rooms) starts or ends the minesweeper game ("winMineGame")
 * with the mini-game command miniGame_game (method "start" or "over"). Starting puts an 8 x 8 board
 * with 10 mines on the room ("sweep") and tells the room (3352, a 3-second wait before play); ending
 * takes it off and tells the room that the game is closed (3356). Another game or method is refused.
 * The team PK between two rooms ("roomGiftPKGame"): the anchor invites the anchor of another video-date
 * room (method "invite", tuid; kept in multi_pk_invites with its inviteId), the invited anchor accepts it
 * (method "start", inviteId) and both rooms then hold the PK ("teamPk": the other room's rid).
 */
public class MultiGameOps {

    static final int TYPEID_SWEEP_START = 3352;
    static final int TYPEID_SWEEP_CLOSE = 3356;

    @ChatMessage("miniGame_game")
    public Object game(SocketCall call) {
        Map<String, Object> room = MultiRoomOps.room(call);
        if (!MultiRoomOps.text(call.loginUser().get("uid")).equals(MultiRoomOps.text(room.get("uid")))) {
            throw new Fail("105", "没有权限");
        }
        if ("roomGiftPKGame".equals(call.field("game"))) {
            return teamPk(call, room);
        }
        if (!"winMineGame".equals(call.field("game"))) {
            throw new Fail("104", "参数错误");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        if ("start".equals(call.field("method"))) {
            if (room.get("sweep") != null) {
                throw new Fail("105", "游戏进行中");
            }
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("rows", "8");
            map.put("cols", "8");
            map.put("bomb", "10");
            room.put("sweep", map);
            content.put("map", map);
            content.put("duration", "3");
            call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_START, Map.of("content", Map.of("content", content))));
        } else if ("over".equals(call.field("method"))) {
            if (room.remove("sweep") == null) {
                throw new Fail("105", "没有进行中的游戏");
            }
            content.put("msg", "扫雷游戏已关闭");
            call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_CLOSE, Map.of("content", Map.of("content", content))));
        } else {
            throw new Fail("104", "参数错误");
        }
        return null;
    }

    private Object teamPk(SocketCall call, Map<String, Object> room) {
        String uid = MultiRoomOps.text(room.get("uid"));
        if ("invite".equals(call.field("method"))) {
            Map<String, Object> other = call.state.find("multi_rooms", "uid", call.field("tuid"));
            if (other == null || other == room) {
                throw new Fail("105", "对方不在相亲视频房");
            }
            if (room.get("teamPk") != null || other.get("teamPk") != null) {
                throw new Fail("105", "PK进行中");
            }
            String inviteId = String.valueOf(call.state.table("multi_pk_invites").size() + 1);
            call.state.insert("multi_pk_invites", "inviteId", inviteId, "uid", uid, "rid", room.get("rid"),
                    "tuid", other.get("uid"), "trid", other.get("rid"));
            return Map.of("inviteId", inviteId);
        }
        if ("start".equals(call.field("method"))) {
            Map<String, Object> invite = call.state.find("multi_pk_invites", "inviteId", call.field("inviteId"));
            if (invite == null || !uid.equals(MultiRoomOps.text(invite.get("tuid")))) {
                throw new Fail("105", "邀请不存在");
            }
            call.state.table("multi_pk_invites").remove(invite);
            room.put("teamPk", invite.get("rid"));
            call.state.find("multi_rooms", "rid", invite.get("rid")).put("teamPk", room.get("rid"));
            return null;
        }
        throw new Fail("104", "参数错误");
    }
}
