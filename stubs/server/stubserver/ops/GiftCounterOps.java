/*
 * Stand-in for the app's backend (test class path): the anchor's gift counter (打赏助手,
 * room-setRoomGiftCountSwitch.php): the anchor sets a gift and a target number for his room, each of
 * that gift sent in the room counts towards it, and every change goes to the room on the chat socket.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;

import java.util.LinkedHashMap;
import java.util.Map;

public class GiftCounterOps {

    /** typeID of the room's gift counter (ChatReceiverManager.TYPEID_GIFT_COUNTER); chosen, the code names none */
    static final int TYPEID_GIFT_COUNTER = 1321;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * In the caller's own room: type "3" answers the counter ({} when none is open), type "1" closes
     * it, no type opens one for gift propId with the target num (the anchor only).
     */
    @Op("room-setRoomGiftCountSwitch.php")
    public Object setRoomGiftCountSwitch(Call call) {
        Map<String, Object> user = call.loginUser();
        String rid = text(user.get("rid"));
        Map<String, Object> counter = call.state.find("gift_counters", "rid", rid);
        String type = call.param("type", "");
        if ("3".equals(type)) {
            return counter == null ? new LinkedHashMap<String, Object>() : content(counter);
        }
        Map<String, Object> room = call.state.find("rooms", "rid", rid);
        if (room == null || !text(room.get("ruid")).equals(text(user.get("uid")))) {
            throw new Fail("105", "只有主播可以设置打赏助手");
        }
        if ("1".equals(type)) {
            if (counter == null) {
                throw new Fail("105", "打赏助手没有开启");
            }
            call.state.table("gift_counters").remove(counter);
            Map<String, Object> closed = new LinkedHashMap<>();
            closed.put("propId", "");
            call.backend.chat.toRoom(rid, message(closed));
            return "打赏助手已关闭";
        }
        String propId = call.require("propId");
        if (call.state.find("gifts", "id", propId) == null) {
            throw new Fail("104", "礼物不存在");
        }
        String num = call.require("num");
        if (!num.matches("[1-9][0-9]{0,5}")) {
            throw new Fail("104", "请输入正确的礼物数量");
        }
        if (counter != null) {
            throw new Fail("105", "打赏助手已经开启");
        }
        counter = call.state.insert("gift_counters", "rid", rid, "propId", propId, "numMax", num, "curNum", "0", "count", "0");
        call.backend.chat.toRoom(rid, message(content(counter)));
        return "打赏助手已开启";
    }

    /**
     * A gift sent in the sender's room (RoomFeatOps.sendGift): num of the counter's gift count
     * towards its target; each time the target is reached a round is done and counting starts again.
     */
    static void countGift(SocketCall call, String gid, long num) {
        Map<String, Object> counter = call.state.find("gift_counters", "rid", call.session.rid);
        if (counter == null || !gid.equals(text(counter.get("propId")))) {
            return;
        }
        long max = Long.parseLong(text(counter.get("numMax")));
        long cur = Long.parseLong(text(counter.get("curNum"))) + num;
        long count = Long.parseLong(text(counter.get("count"))) + cur / max;
        counter.put("curNum", String.valueOf(cur % max));
        counter.put("count", String.valueOf(count));
        call.server.toRoom(call.session.rid, message(content(counter)));
    }

    private static Map<String, Object> content(Map<String, Object> counter) {
        Map<String, Object> content = new LinkedHashMap<>();
        for (String key : new String[]{"propId", "numMax", "curNum", "count"}) {
            content.put(key, text(counter.get(key)));
        }
        return content;
    }

    private static Map<String, Object> message(Map<String, Object> content) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeID", TYPEID_GIFT_COUNTER);
        message.put("tm", System.currentTimeMillis() / 1000);
        message.put("content", content);
        return message;
    }
}
