/*
 * Stand-in for the app's backend (test class path): the push alert service's operations. The push
 * connection (cn.v6.garnetro.socket.push.PushMsgSocket) is served by the IM socket server; an alert
 * is a "receivemessage" pushed to the user's connections: {"typeID", "content": {"content",
 * "custom": {"type", "uid", "rid"?}}}.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ImMessage;
import stubserver.Op;
import stubserver.SocketCall;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class PushOps {

    /** where the push socket is: {"type": "tcp", "address": ["host:port"]} */
    @Op("coop-mobile-getPushServerAddress.php")
    public Object pushServerAddress(Call call) {
        call.loginUser();
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("type", "tcp");
        address.put("address", Collections.singletonList(call.backend.im.address()));
        return address;
    }

    /** the logged-in user's pushes on (accept=1, at login) or paused (0, at logout): table "push_accept" */
    @Op("coop-mobile-acceptOrPauseNotification.php")
    public Object acceptOrPause(Call call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        String accept = call.require("accept");
        Map<String, Object> row = call.state.find("push_accept", "uid", uid);
        if (row == null) {
            call.state.insert("push_accept", "uid", uid, "accept", accept);
        } else {
            row.put("accept", accept);
        }
        return accept;
    }

    /** the device (uuid) that receives the logged-in user's pushes: table "push_devices" */
    @Op("coop-mobile-uploadLocation.php")
    public Object uploadLocation(Call call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        call.state.insert("push_devices", "uid", uid, "uuid", call.require("uuid"));
        return "ok";
    }

    /** an error report of the app (table "crash_reports": title, key, info) */
    @Op("coop-mobile-crashErrorInfo.php")
    public Object crashErrorInfo(Call call) {
        call.state.insert("crash_reports", "title", call.require("title"), "key", call.require("key"),
                "info", call.param("info", ""));
        return "ok";
    }

    /** the push connection's heartbeat: answered with the server time (ms) */
    @ImMessage("push_heartbeat")
    public Object heartbeat(SocketCall call) {
        return System.currentTimeMillis();
    }
}
