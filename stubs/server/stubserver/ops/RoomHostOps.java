/*
 * Stand-in for the app's backend (test class path): a viewer in a video call stops his own stream
 * ("live-offLive.php"; the app's code names no operation for it, so this one was chosen). The user is
 * the login token's; the uid sent must be his, and the answer is that uid.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.Map;

public class RoomHostOps {

    @Op("live-offLive.php")
    public Object offLive(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = call.require("uid");
        if (!uid.equals(user.get("uid"))) {
            throw new Fail("104", "只能自己下麦");
        }
        return uid;
    }
}
