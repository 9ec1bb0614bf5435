/*
 * Stand-in for the app's backend (test class path): the fly screen (飞屏) that the chat server pushes to
 * every room. The program sends none itself; the server flies one for a user (a test does).
 */
package stubserver.ops;

import stubserver.Backend;
import stubserver.SocketServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class FlyScreenOps {

    /** typeID of a fly screen (FlyScreenViewModel.TYPEID_FLY_SCREEN); chosen, the code names none */
    static final int TYPEID_FLY_SCREEN = 1402;

    /**
     * flies user uid's line to everyone in every room: his alias, and where a tap leads — room rid
     * (with its anchor) of room type rtype ("u8", "u9", ...), or the page link when there is one
     */
    public static void fly(Backend backend, String uid, String rid, String rtype, String content, String link) {
        Map<String, Object> user = backend.state.user(uid);
        Map<String, Object> room = backend.state.find("rooms", "rid", rid);
        if (user == null || room == null) {
            throw new IllegalArgumentException("no user " + uid + " or room " + rid);
        }
        Map<String, Object> fly = new LinkedHashMap<>();
        fly.put("from", RoomOps.text(user.get("alias")));
        fly.put("content", content);
        fly.put("rid", rid);
        fly.put("uid", RoomOps.text(room.get("ruid")));
        fly.put("rtype", rtype);
        fly.put("link", link);
        for (Map<String, Object> each : backend.state.table("rooms")) {
            backend.chat.toRoom(RoomOps.text(each.get("rid")), SocketServer.message(TYPEID_FLY_SCREEN, fly));
        }
    }
}
