/*
 * Stand-in for the app's backend (test class path): the list of users kicked out of the logged-in
 * user's room whose kick still holds (room_kicks, filled by UserManageOps' room-kickOut.php), newest
 * first, ten a page (none for a user without a room), and lifting a kick (user-im-roomKickUserLog.php,
 * "act" list or del).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KickOutOps {

    static final int PAGE_SIZE = 10;

    @Op("user-im-roomKickUserLog.php")
    public Object kickUserLog(Call call) {
        String uid = RoomOps.text(call.loginUser().get("uid"));
        Map<String, Object> room = call.state.find("rooms", "ruid", uid);
        String rid = room == null ? "" : RoomOps.text(room.get("rid"));
        String act = call.require("act");
        if ("del".equals(act)) {
            UserManageOps.remove(call.state, "room_kicks", rid, call.require("tuidAry[]"));
            return "已解封";
        }
        if (!"list".equals(act)) {
            throw new Fail("104", "参数错误");
        }
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> kicks = new ArrayList<>();
        for (Map<String, Object> kick : call.state.findAll("room_kicks", "rid", rid)) {
            if (Long.parseLong(RoomOps.text(kick.get("until"))) > now) {
                kicks.add(0, kick);
            }
        }
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(kicks.size(), page * PAGE_SIZE); i++) {
            String tuid = RoomOps.text(kicks.get(i).get("uid"));
            Map<String, Object> user = call.state.user(tuid);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tuid", tuid);
            row.put("alias", user == null ? tuid : user.get("alias"));
            list.add(row);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("page", page);
        content.put("total", Math.max(1, (kicks.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        content.put("list", list);
        return content;
    }
}
