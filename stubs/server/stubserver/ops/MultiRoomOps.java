/*
 * Stand-in for the app's backend (test class path): the video-date room's seats on the chat socket.
 */
package stubserver.ops;

import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.SocketCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seats of a video-date room (multi_rooms): the anchor (owner) on seat 1, the guest on seat 2,
 * the others after them; each seat's microphone ("sounds", uid to "1" open or "0" closed, open when
 * unset). A user leaves a seat himself or is taken off by the anchor; the same for the microphone.
 */
public class MultiRoomOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Map<String, Object> room(SocketCall call) {
        Map<String, Object> room = call.state.find("multi_rooms", "rid", call.session.rid);
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        return room;
    }

    /** the room's seats in order: {uid, seat, sound} */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> seats(Map<String, Object> room) {
        List<Object> users = new ArrayList<>();
        users.add(room.get("owner"));
        users.add(room.get("guest"));
        if (room.get("others") instanceof List) {
            users.addAll((List<Object>) room.get("others"));
        }
        Map<String, Object> sounds = room.get("sounds") instanceof Map ? (Map<String, Object>) room.get("sounds") : Map.of();
        List<Map<String, Object>> seats = new ArrayList<>();
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i) instanceof Map) {
                String uid = text(((Map<String, Object>) users.get(i)).get("uid"));
                Map<String, Object> seat = new LinkedHashMap<>();
                seat.put("uid", uid);
                seat.put("seat", String.valueOf(i + 1));
                seat.put("sound", sounds.containsKey(uid) ? text(sounds.get(uid)) : "1");
                seats.add(seat);
            }
        }
        return seats;
    }

    /** tuid's seat in the room; Fail 105 when tuid is on none or the caller may not act on it */
    static Map<String, Object> seatOf(SocketCall call, Map<String, Object> room, String tuid) {
        String uid = text(call.loginUser().get("uid"));
        if (!uid.equals(tuid) && !uid.equals(text(room.get("uid")))) {
            throw new Fail("105", "没有权限");
        }
        for (Map<String, Object> seat : seats(room)) {
            if (seat.get("uid").equals(tuid)) {
                return seat;
            }
        }
        throw new Fail("105", "不在麦上");
    }

    /** tuid leaves his seat (the anchor's own seat stays); answers the seats left */
    @SuppressWarnings("unchecked")
    @ChatMessage("videoLove_close")
    public Object close(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        Map<String, Object> seat = seatOf(call, room, tuid);
        if ("1".equals(seat.get("seat"))) {
            throw new Fail("105", "主持人不能下麦");
        }
        if (room.get("guest") instanceof Map && tuid.equals(text(((Map<String, Object>) room.get("guest")).get("uid")))) {
            room.remove("guest");
        } else {
            List<Object> others = new ArrayList<>((List<Object>) room.get("others"));
            others.removeIf(user -> tuid.equals(text(((Map<String, Object>) user).get("uid"))));
            room.put("others", others);
        }
        return seats(room);
    }

    /** opens ("1") or closes ("0") tuid's microphone; answers the seats */
    @SuppressWarnings("unchecked")
    @ChatMessage("videoLove_sound")
    public Object sound(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        String sound = text(call.field("sound"));
        if (!"0".equals(sound) && !"1".equals(sound)) {
            throw new Fail("104", "参数错误");
        }
        seatOf(call, room, tuid);
        Map<String, Object> sounds = room.get("sounds") instanceof Map ? (Map<String, Object>) room.get("sounds") : new LinkedHashMap<>();
        sounds.put(tuid, sound);
        room.put("sounds", sounds);
        return seats(room);
    }
}
