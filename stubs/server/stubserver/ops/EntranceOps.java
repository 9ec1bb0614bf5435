/*
 * Stand-in for the app's backend (test class path): the room chat socket's welcome (typeID 123)
 * when a logged-in user enters a room, which the room's entrance effect shows.
 */
package stubserver.ops;

import stubserver.SocketCall;
import stubserver.SocketServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntranceOps {

    static final int TYPEID_WELCOME = 123;

    /**
     * tells everyone in the room (the one entering too) that a logged-in user came in: his alias,
     * rid, rich rank; sf "1" (a special entrance) when he holds something bought in the shop
     */
    static void announce(SocketCall call) {
        Map<String, Object> user = call.session.user;
        if (user == null) {
            return;
        }
        String uid = RoomOps.text(user.get("uid"));
        String rich = RoomOps.text(user.get("coin6rank"));
        Map<String, Object> welcome = new LinkedHashMap<>();
        welcome.put("alias", RoomOps.text(user.get("alias")));
        welcome.put("rid", RoomOps.text(user.get("rid")));
        welcome.put("rich", rich.isEmpty() ? "0" : rich);
        welcome.put("sf", call.state.findAll("shop_orders", "uid", uid).isEmpty() ? "0" : "1");
        welcome.put("msg", "");
        welcome.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
        call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_WELCOME, welcome));
        // while his login is handled he is not yet one of the room's connections
        call.server.toSession(call.session, SocketServer.message(TYPEID_WELCOME, welcome));
    }
}
