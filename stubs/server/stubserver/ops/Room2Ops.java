/*
 * Stand-in for the app's backend (test class path): a room push — a video
 * link connects or ends (typeID 812, RoomVideoLayerViewModel: the users linked now, for the
 * room's video layer).
 */
package stubserver.ops;

import stubserver.SocketCall;
import stubserver.SocketServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Room2Ops {

    /** typeID of a video link that connected (RoomVideoLayerViewModel.TYPEID_CALL_CONNECT) */
    static final int TYPEID_CALL_CONNECT = 812;

    /**
     * the room's links changed (the anchor linked uid, or a link ended): the room gets the users on
     * its seats (connect_seats) as CallConnnectBean reads them
     */
    static void callConnected(SocketCall call, String rid, String uid, boolean connected) {
        Map<String, Object> room = call.state.find("rooms", "rid", rid);
        Map<String, Object> user = call.state.user(uid);
        List<Map<String, Object>> users = new ArrayList<>();
        for (Map<String, Object> seat : call.state.findAll("connect_seats", "rid", rid)) {
            users.add(Map.of("uid", RoomOps.text(seat.get("uid"))));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("uid", uid);
        // the link's own stream, beside the anchor's
        content.put("flvtitle", (room == null ? "" : RoomOps.text(room.get("flvtitle"))) + "-" + uid);
        content.put("userlist", users);
        content.put("content", (user == null ? uid : RoomOps.text(user.get("alias"))) + (connected ? " 连麦成功" : " 结束连麦"));
        call.server.toRoom(rid, SocketServer.message(TYPEID_CALL_CONNECT, content));
    }
}
