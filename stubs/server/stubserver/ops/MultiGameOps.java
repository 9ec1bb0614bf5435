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
            call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_START, Map.of("content", content)));
        } else if ("over".equals(call.field("method"))) {
            if (room.remove("sweep") == null) {
                throw new Fail("105", "没有进行中的游戏");
            }
            content.put("msg", "扫雷游戏已关闭");
            call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_SWEEP_CLOSE, Map.of("content", content)));
        } else {
            throw new Fail("104", "参数错误");
        }
        return null;
    }
}
