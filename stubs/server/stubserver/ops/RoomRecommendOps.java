/*
 * Stand-in for the app's backend (test class path): the rooms recommended inside a room
 * (coop-mobile-getRoomRecommend.php, the footprints panel's first page): the live rooms other than
 * the caller's own, the one with the most people on its chat socket first.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomRecommendOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    @Op("coop-mobile-getRoomRecommend.php")
    public Object roomRecommend(Call call) {
        Map<String, Object> user = call.loginUser();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : call.state.findAll("rooms", "live", "1")) {
            String ruid = text(room.get("ruid"));
            Map<String, Object> anchor = call.state.user(ruid);
            if (anchor == null || ruid.equals(text(user.get("uid")))) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", ruid);
            item.put("rid", text(room.get("rid")));
            item.put("alias", text(anchor.get("alias")));
            item.put("pic", text(anchor.get("picuser")));
            item.put("count", String.valueOf(call.backend.chat.inRoom(text(room.get("rid"))).size()));
            item.put("liveid", text(room.get("liveid")));
            item.put("recSrc", "room_rec");
            list.add(item);
        }
        list.sort(Comparator.comparingInt((Map<String, Object> item) -> Integer.parseInt(text(item.get("count")))).reversed());
        return list;
    }
}
