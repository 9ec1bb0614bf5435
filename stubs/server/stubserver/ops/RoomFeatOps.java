/*
 * Stand-in for the app's backend (test class path): the operations of the room-features part
 * (group call: the anchor's groups and the application to join one).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomFeatOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the groups of the anchor tuid, each with whether the caller is in it */
    @Op("im-group-roomGroupList.php")
    public Object roomGroupList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> group : call.state.findAll("groups", "owner", call.require("tuid"))) {
            String gid = text(group.get("gid"));
            boolean in = false;
            for (Map<String, Object> member : call.state.findAll("group_members", "gid", gid)) {
                in |= uid.equals(text(member.get("uid")));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gid", gid);
            item.put("alias", text(group.get("alias")));
            item.put("isIn", in ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** the caller asks to join group gid; the group's owner sees the application */
    @Op("im-group-apply.php")
    public Object applyGroup(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String gid = call.require("gid");
        if (call.state.find("groups", "gid", gid) == null) {
            throw new Fail("105", "群不存在");
        }
        for (Map<String, Object> member : call.state.findAll("group_members", "gid", gid)) {
            if (uid.equals(text(member.get("uid")))) {
                throw new Fail("105", "你已在该群内");
            }
        }
        for (Map<String, Object> apply : call.state.findAll("group_applies", "gid", gid)) {
            if (uid.equals(text(apply.get("uid")))) {
                return "已申请，请等待群主审核";
            }
        }
        call.state.insert("group_applies", "gid", gid, "uid", uid);
        return "申请已发送";
    }
}
