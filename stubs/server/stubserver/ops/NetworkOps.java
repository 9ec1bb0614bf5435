/*
 * Stand-in for the app's backend (test class path): the network operations
 * (user info, the chat server's address).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class NetworkOps {

    /** the logged-in user (encpass) as UserBean reads it: its fields less the password, id = uid, boundMobile while he has a phone */
    @Op("coop-mobile-getUserInfo.php")
    public Object userInfo(Call call) {
        Map<String, Object> user = new LinkedHashMap<>(call.loginUser());
        user.remove("password");
        user.put("id", user.get("uid"));
        // all the user's six-coins (the rooms let one with 10 or more speak sooner)
        user.put("coin6all", user.get("coin6"));
        user.put("boundMobile", user.get("phone") != null && !String.valueOf(user.get("phone")).isEmpty());
        // an anchor ("1") is one who has a room of his own
        user.putIfAbsent("idol", call.state.find("rooms", "ruid", String.valueOf(user.get("uid"))) != null ? "1" : "0");
        MeOps.addCounts(call.state, user);
        return user;
    }

    /** where the room's chat socket is: {"type": "tcp", "address": ["host:port"]} */
    @Op("coop-mobile-getChatServerAddress.php")
    public Object chatServerAddress(Call call) {
        call.require("rid");
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("type", "tcp");
        address.put("address", Collections.singletonList(call.backend.chat.address()));
        return address;
    }
}
