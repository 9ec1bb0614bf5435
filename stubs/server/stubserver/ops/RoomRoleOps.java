/*
 * Stand-in for the app's backend (test class path): the role lists of the room manager screen
 * (ui/phone/RoomManagerActivity) for the logged-in user (room-getRoleList.php, "type"): his own room's
 * admins (room_admins), total managers (room_managers) and love managers (room_love_managers), or
 * ("mine") the anchors of the rooms where he is an admin or a total manager. Removing an admin or a
 * total manager is UserManageOps' room-revokeAdmin/revokeManager.php. The app's code names no
 * operation for it, so this one was chosen.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomRoleOps {

    @Op("room-getRoleList.php")
    public Object roleList(Call call) {
        String uid = RoomOps.text(call.loginUser().get("uid"));
        String type = call.require("type");
        List<Object> users = new ArrayList<>();
        if ("mine".equals(type)) {
            for (Map<String, Object> room : call.state.table("rooms")) {
                String rid = RoomOps.text(room.get("rid"));
                if (UserManageOps.has(call.state, "room_admins", rid, uid) || UserManageOps.has(call.state, "room_managers", rid, uid)) {
                    users.add(row(call, RoomOps.text(room.get("ruid"))));
                }
            }
            return users;
        }
        String table = "admin".equals(type) ? "room_admins" : "manager".equals(type) ? "room_managers"
                : "love".equals(type) ? "room_love_managers" : null;
        if (table == null) {
            throw new Fail("104", "参数错误");
        }
        String rid = RoomOps.text(RoomOps.room(call.state, null, uid).get("rid"));
        for (Map<String, Object> role : call.state.findAll(table, "rid", rid)) {
            users.add(row(call, RoomOps.text(role.get("uid"))));
        }
        return users;
    }

    private static Map<String, Object> row(Call call, String uid) {
        Map<String, Object> user = call.state.user(uid);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", uid);
        row.put("alias", user == null ? "" : user.get("alias"));
        row.put("rid", user == null ? "" : user.get("rid"));
        row.put("picuser", user == null ? "" : user.get("picuser"));
        return row;
    }
}
