/*
 * Stand-in for the app's backend (test class path): the operations of the "me" part (the follow
 * list and its management, read from the follows that the room's follow button makes).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeOps {

    static final int FOLLOW_PAGE_SIZE = 20;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the follows row of uid → tuid; Fail 104 when uid does not follow tuid */
    static Map<String, Object> follow(State state, String uid, String tuid) {
        for (Map<String, Object> row : state.findAll("follows", "uid", uid)) {
            if (text(row.get("tuid")).equals(tuid)) {
                return row;
            }
        }
        throw new Fail("104", "未关注该用户");
    }

    /** a page of the logged-in user's follows ("special": the special ones), with the follow groups */
    @Op("user-getFollowList.php")
    public Object followList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        boolean special = "special".equals(call.param("type", "ordinary"));
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("follows", "uid", uid)) {
            if (special && !"1".equals(text(row.get("special")))) {
                continue;
            }
            Map<String, Object> anchor = call.state.user(text(row.get("tuid")));
            if (anchor == null) {
                continue;
            }
            Map<String, Object> room = call.state.find("rooms", "ruid", anchor.get("uid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", text(anchor.get("uid")));
            item.put("rid", text(anchor.get("rid")));
            item.put("alias", text(anchor.get("alias")));
            item.put("picuser", text(anchor.get("picuser")));
            item.put("desc", text(anchor.get("sign")));
            item.put("latestTm", room == null ? "0" : text(room.getOrDefault("latestTm", "0")));
            item.put("isLive", room != null && "1".equals(text(room.get("live"))) ? "1" : "0");
            item.put("isSpecialFollow", "1".equals(text(row.get("special"))) ? "1" : "0");
            item.put("isOpenLiveRemind", "1".equals(text(row.get("remind"))) ? "1" : "0");
            item.put("isAdmin", "0");
            item.put("isGuard", "0");
            all.add(item);
        }
        int from = Math.min(all.size(), (page - 1) * FOLLOW_PAGE_SIZE);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", all.subList(from, Math.min(all.size(), from + FOLLOW_PAGE_SIZE)));
        content.put("page", String.valueOf(page));
        content.put("pageCount", String.valueOf(Math.max(1, (all.size() + FOLLOW_PAGE_SIZE - 1) / FOLLOW_PAGE_SIZE)));
        if ("t".equals(call.param("group", ""))) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : call.state.findAll("follow_groups", "uid", uid)) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", text(group.get("id")));
                g.put("name", text(group.get("name")));
                groups.add(g);
            }
            content.put("groupList", groups);
        }
        return content;
    }

    /** act "1" turns on the live reminder of a followed anchor, "0" turns it off */
    @Op("user-setLiveRemind.php")
    public Object setLiveRemind(Call call) {
        String uid = text(call.loginUser().get("uid"));
        follow(call.state, uid, call.require("tuid")).put("remind", "1".equals(call.require("act")) ? "1" : "0");
        return "1";
    }

    /** act "add" makes a followed anchor a special follow, "del" makes it an ordinary one */
    @Op("user-setSpecialFollow.php")
    public Object setSpecialFollow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String act = call.require("act");
        if (!"add".equals(act) && !"del".equals(act)) {
            throw new Fail("104", "参数错误");
        }
        follow(call.state, uid, call.require("tuid")).put("special", "add".equals(act) ? "1" : "0");
        return "1";
    }
}
