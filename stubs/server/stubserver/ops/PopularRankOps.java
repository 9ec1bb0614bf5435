/*
 * Stand-in for the app's backend (test class path): "room-getAnchorPopularRank.php" (request/
 * PopularRankRequest, the legacy room asks it when the anchor's avatar is tapped; RoomTitleUseCase):
 * the anchor "uid"'s place among the rooms on air, by the coins of the gifts each anchor got
 * ("room_gift_records": tuid, coin); an anchor off air has no place (rank and msg empty).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.LinkedHashMap;
import java.util.Map;

public class PopularRankOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static long coins(Call call, String uid) {
        long coins = 0;
        for (Map<String, Object> record : call.state.findAll("room_gift_records", "tuid", uid)) {
            coins += Long.parseLong(text(record.get("coin")).isEmpty() ? "0" : text(record.get("coin")));
        }
        return coins;
    }

    @Op("room-getAnchorPopularRank.php")
    public Object anchorPopularRank(Call call) {
        String uid = call.require("uid");
        Map<String, Object> content = new LinkedHashMap<>();
        Map<String, Object> room = call.state.find("rooms", "ruid", uid);
        if (room == null || !"1".equals(text(room.get("live")))) {
            content.put("rank", "");
            content.put("msg", "");
            return content;
        }
        long own = coins(call, uid);
        int rank = 1;
        for (Map<String, Object> other : call.state.table("rooms")) {
            if ("1".equals(text(other.get("live"))) && !uid.equals(text(other.get("ruid")))
                    && coins(call, text(other.get("ruid"))) > own) {
                rank++;
            }
        }
        content.put("rank", String.valueOf(rank));
        content.put("msg", "人气榜第" + rank + "名");
        return content;
    }
}
