/*
 * Stand-in for the app's backend (test class path): the guild voice room's seat commands on the chat
 * socket (VoiceSocketUtils). Each room keeps its seats ("0" the reception seat, "1" to "8") in
 * "voice_seats"; taking, leaving and muting a seat pushes the room's new seat list (typeID 902) to
 * everyone in the room, a volume change the volume list (typeID 903).
 */
package stubserver.ops;

import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.SocketCall;
import stubserver.SocketServer;
import stubserver.State;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoiceRoomOps {

    static final int TYPEID_MIC_LIST = 902;
    static final int TYPEID_VOLUME_LIST = 903;
    static final int SEATS = 8;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static List<Map<String, Object>> seats(State state, String rid) {
        return state.findAll("voice_seats", "rid", rid);
    }

    /** the seat list as ContentMessageBean<List<MICListBean>> reads it */
    static Map<String, Object> micList(State state, String rid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> seat : seats(state, rid)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String key : new String[]{"seat", "uid", "alias", "picuser", "sound", "volume"}) {
                bean.put(key, text(seat.get(key)));
            }
            list.add(bean);
        }
        Map<String, Object> message = SocketServer.message(TYPEID_MIC_LIST, list);
        message.put("realTm", System.currentTimeMillis());
        return message;
    }

    static Map<String, Object> seatOf(State state, String rid, String uid) {
        for (Map<String, Object> seat : seats(state, rid)) {
            if (uid.equals(text(seat.get("uid")))) {
                return seat;
            }
        }
        return null;
    }

    static Map<String, Object> seatAt(State state, String rid, String number) {
        for (Map<String, Object> seat : seats(state, rid)) {
            if (number.equals(text(seat.get("seat")))) {
                return seat;
            }
        }
        return null;
    }

    /** the client asks for the seat list: it is pushed to the room (an answer to the ask reaches no listener) */
    @ChatMessage("yl_list")
    public Object list(SocketCall call) {
        call.server.toRoom(call.session.rid, micList(call.state, call.session.rid));
        return null;
    }

    /** take a seat ({"type", "seat"}; no seat: the first free one of "1" to "8") */
    @ChatMessage("yl_start")
    public Object start(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        String rid = call.session.rid;
        String uid = text(user.get("uid"));
        if (seatOf(call.state, rid, uid) != null) {
            throw new Fail("104", "您已经在麦上了");
        }
        String wanted = text(call.field("seat"));
        if (wanted.isEmpty()) {
            for (int i = 1; i <= SEATS && wanted.isEmpty(); i++) {
                if (seatAt(call.state, rid, String.valueOf(i)) == null) {
                    wanted = String.valueOf(i);
                }
            }
        }
        int number;
        try {
            number = Integer.parseInt(wanted);
        } catch (NumberFormatException e) {
            throw new Fail("104", "麦位已满");
        }
        if (number < 0 || number > SEATS || seatAt(call.state, rid, wanted) != null) {
            throw new Fail("104", "该麦位已有人");
        }
        call.state.insert("voice_seats", "rid", rid, "seat", wanted, "uid", uid, "alias", text(user.get("alias")),
                "picuser", text(user.get("picuser")), "sound", "1", "volume", "0");
        call.server.toRoom(rid, micList(call.state, rid));
        return null;
    }

    /** leave one's own seat ({"seat", "tuid"}) */
    @ChatMessage("yl_close")
    public Object close(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        String rid = call.session.rid;
        Map<String, Object> seat = seatAt(call.state, rid, text(call.field("seat")));
        if (seat == null || !text(seat.get("uid")).equals(text(call.field("tuid")))) {
            throw new Fail("104", "该麦位上没有这个人");
        }
        if (!text(seat.get("uid")).equals(text(user.get("uid")))) {
            throw new Fail("104", "没有权限");
        }
        call.state.table("voice_seats").remove(seat);
        call.server.toRoom(rid, micList(call.state, rid));
        return null;
    }

    @ChatMessage("yl_open_sound")
    public Object openSound(SocketCall call) {
        return sound(call, "1");
    }

    @ChatMessage("yl_close_sound")
    public Object closeSound(SocketCall call) {
        return sound(call, "0");
    }

    Object sound(SocketCall call, String sound) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> seat = seatAt(call.state, call.session.rid, text(call.field("seat")));
        if (seat == null || !text(seat.get("uid")).equals(text(user.get("uid")))) {
            throw new Fail("104", "没有权限");
        }
        seat.put("sound", sound);
        call.server.toRoom(call.session.rid, micList(call.state, call.session.rid));
        return null;
    }

    /** the speaking flag of one's own seat ({"seat", "volume"}) */
    @ChatMessage("yl_volume")
    public Object volume(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> seat = seatAt(call.state, call.session.rid, text(call.field("seat")));
        if (seat == null || !text(seat.get("uid")).equals(text(user.get("uid")))) {
            throw new Fail("104", "没有权限");
        }
        seat.put("volume", text(call.field("volume")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> one : seats(call.state, call.session.rid)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("seat", text(one.get("seat")));
            bean.put("volume", text(one.get("volume")));
            list.add(bean);
        }
        Map<String, Object> message = SocketServer.message(TYPEID_VOLUME_LIST, list);
        message.put("realTm", System.currentTimeMillis());
        call.server.toRoom(call.session.rid, message);
        return null;
    }
}
