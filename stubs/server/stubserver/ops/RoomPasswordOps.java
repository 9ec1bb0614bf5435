/*
 * Stand-in for the app's backend (test class path): a room with a password (the room's "password" in
 * seed/room.json) is private to each user until he gives it (VerificationPasswordDialog); the users
 * who gave it are kept in room_passes.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.Map;

public class RoomPasswordOps {

    /** the room has a password that this user (uid, may be empty) has not given yet */
    static boolean isLocked(State state, Map<String, Object> room, String uid) {
        String password = RoomOps.text(room.get("password"));
        if (password.isEmpty()) {
            return false;
        }
        for (Map<String, Object> pass : state.findAll("room_passes", "rid", RoomOps.text(room.get("rid")))) {
            if (RoomOps.text(pass.get("uid")).equals(uid)) {
                return false;
            }
        }
        return true;
    }

    /** the logged-in user gives the password of the room of anchor "ruid" ("pwd") */
    @Op("coop-mobile-verifyRoomPassword.php")
    public Object verify(Call call) {
        Map<String, Object> room = RoomOps.room(call.state, null, call.require("ruid"));
        String uid = RoomOps.text(call.loginUser().get("uid"));
        if (!RoomOps.text(room.get("password")).equals(call.require("pwd"))) {
            throw new Fail("106", "房间密码错误");
        }
        if (isLocked(call.state, room, uid)) {
            call.state.insert("room_passes", "rid", RoomOps.text(room.get("rid")), "uid", uid);
        }
        return java.util.Collections.singletonMap("rid", room.get("rid"));
    }
}
