/*
 * Stand-in for the app's backend (test class path): the rooms where a lottery is running
 * (roomChouJiang.php, the lottery module's LotteryingListRequest), from the turntable lotteries that
 * anchors began in their rooms (lottery_games, RoomFeatOps' lottery_begin).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LotteryOps {

    /**
     * one row a room with a lottery not drawn yet: the room, its anchor, the prize of the lottery that
     * is drawn first and its seconds left (ltm); the soonest drawn first
     */
    @Op("roomChouJiang.php")
    public Object lotterying(Call call) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Map<String, Object>> firstByRoom = new LinkedHashMap<>();
        for (Map<String, Object> game : call.state.table("lottery_games")) {
            long end = ((Number) game.get("end")).longValue();
            Map<String, Object> first = firstByRoom.get(RoomOps.text(game.get("rid")));
            if (end > now && (first == null || ((Number) first.get("end")).longValue() > end)) {
                firstByRoom.put(RoomOps.text(game.get("rid")), game);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> game : firstByRoom.values()) {
            Map<String, Object> anchor = call.state.user(RoomOps.text(game.get("uid")));
            Map<String, Object> gift = call.state.find("gifts", "id", RoomOps.text(game.get("itemId")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rid", RoomOps.text(game.get("rid")));
            item.put("alias", anchor == null ? "" : RoomOps.text(anchor.get("alias")));
            item.put("picuser", anchor == null ? "" : RoomOps.text(anchor.get("picuser")));
            item.put("title", gift == null ? "" : RoomOps.text(gift.get("title")));
            item.put("ltm", String.valueOf(((Number) game.get("end")).longValue() - now));
            list.add(item);
        }
        list.sort(Comparator.comparingLong(item -> Long.parseLong(RoomOps.text(item.get("ltm")))));
        return list;
    }
}
