/*
 * Stand-in for the app's backend (test class path): the voice (radio) room's mic seats on the chat
 * socket (RadioMsgUseCase, MakeVoiceRequestCommandConverter). A room (radio_rooms, found by its rid
 * or its anchor's uid, as the socket joins by either) has wheatNum seats "1".. ; radio_mics keeps who
 * is on a seat (flag "2") and who waits for one (flag "1", the seat asked for). Each change pushes the
 * room's mic list (typeID 905) to everyone in the room, and one who enters gets it. The anchor sets the
 * room's title and play intro. Over padapi, the room's top-left marquee
 * (radio_marquees of the anchor, with its rotation from radio_rooms).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;
import stubserver.SocketServer;
import stubserver.State;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioRoomOps {

    static final int TYPEID_MIC_LIST = 905;
    static final String FLAG_APPLYING = "1";
    static final String FLAG_ONLINE = "2";

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static Map<String, Object> room(SocketCall call) {
        Map<String, Object> room = call.state.find("radio_rooms", "rid", call.session.rid);
        if (room == null) {
            room = call.state.find("radio_rooms", "ruid", call.session.rid);
        }
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        return room;
    }

    static List<Map<String, Object>> mics(State state, Map<String, Object> room) {
        return state.findAll("radio_mics", "rid", text(room.get("rid")));
    }

    static Map<String, Object> micOf(State state, Map<String, Object> room, String uid) {
        for (Map<String, Object> mic : mics(state, room)) {
            if (uid.equals(text(mic.get("uid")))) {
                return mic;
            }
        }
        return null;
    }

    static boolean seatTaken(State state, Map<String, Object> room, String seat) {
        for (Map<String, Object> mic : mics(state, room)) {
            if (FLAG_ONLINE.equals(text(mic.get("flag"))) && seat.equals(text(mic.get("seat")))) {
                return true;
            }
        }
        return false;
    }

    /** pushes the mic list to the room */
    static void pushMicList(SocketCall call, Map<String, Object> room) {
        call.server.toRoom(call.session.rid, micList(call.state, room));
    }

    /** one who enters a voice room gets its mic list (RoomOps' login) */
    static void onEnter(SocketCall call) {
        Map<String, Object> room = call.state.find("radio_rooms", "rid", call.session.rid);
        if (room != null) {
            call.server.toSession(call.session, micList(call.state, room));
        }
    }

    /** the mic list as RadioMICListBean reads it: {wheatNum, content: [{uid, alias, picuser, flag, seat, sound, rid}]}, rid the user's own room */
    static Map<String, Object> micList(State state, Map<String, Object> room) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> mic : mics(state, room)) {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String key : new String[]{"uid", "alias", "picuser", "flag", "seat", "sound"}) {
                bean.put(key, text(mic.get(key)));
            }
            Map<String, Object> user = state.user(text(mic.get("uid")));
            bean.put("rid", user == null ? "" : text(user.get("rid")));
            list.add(bean);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("wheatNum", text(room.get("wheatNum")));
        content.put("content", list);
        return SocketServer.message(TYPEID_MIC_LIST, content);
    }

    /** the acting user may act on tuid: himself or the room's anchor */
    static void checkActor(SocketCall call, Map<String, Object> room, String tuid) {
        String uid = text(call.loginUser().get("uid"));
        if (!uid.equals(tuid) && !uid.equals(text(room.get("ruid")))) {
            throw new Fail("104", "没有权限");
        }
    }

    /** tuid's seat, which must be the message's "seat", when the acting user may act on it */
    static Map<String, Object> seatedMic(SocketCall call, Map<String, Object> room, String tuid) {
        checkActor(call, room, tuid);
        Map<String, Object> mic = micOf(call.state, room, tuid);
        if (mic == null || !FLAG_ONLINE.equals(text(mic.get("flag"))) || !text(mic.get("seat")).equals(text(call.field("seat")))) {
            throw new Fail("104", "该麦位上没有这个人");
        }
        return mic;
    }

    /**
     * asks for a seat ({"sex", "seat"}): the anchor, and anyone in a free-mic room (freeMic "1"),
     * takes it (no seat: the first free one); others wait for it in the queue
     */
    @ChatMessage("voice_request")
    public Object request(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> room = room(call);
        String uid = text(user.get("uid"));
        Map<String, Object> mine = micOf(call.state, room, uid);
        if (mine != null) {
            throw new Fail("104", FLAG_ONLINE.equals(text(mine.get("flag"))) ? "您已经在麦上了" : "您已经在排麦了");
        }
        int wheatNum = Integer.parseInt(text(room.get("wheatNum")));
        String seat = text(call.field("seat"));
        boolean direct = "1".equals(text(room.get("freeMic"))) || uid.equals(text(room.get("ruid")));
        if (direct && seat.isEmpty()) {
            for (int i = 1; i <= wheatNum && seat.isEmpty(); i++) {
                if (!seatTaken(call.state, room, String.valueOf(i))) {
                    seat = String.valueOf(i);
                }
            }
            if (seat.isEmpty()) {
                throw new Fail("104", "麦位已满");
            }
        }
        if (!seat.isEmpty()) {
            int number;
            try {
                number = Integer.parseInt(seat);
            } catch (NumberFormatException e) {
                throw new Fail("104", "参数错误");
            }
            if (number < 1 || number > wheatNum) {
                throw new Fail("104", "参数错误");
            }
            if (direct && seatTaken(call.state, room, seat)) {
                throw new Fail("104", "该麦位已有人");
            }
        }
        call.state.insert("radio_mics", "rid", text(room.get("rid")), "uid", uid, "alias", text(user.get("alias")),
                "picuser", text(user.get("picuser")), "flag", direct ? FLAG_ONLINE : FLAG_APPLYING, "seat", seat,
                "sound", "1", "sex", text(call.field("sex")));
        pushMicList(call, room);
        return null;
    }

    /** typeID of a voice room's new play intro (RadioFragment) */
    static final int TYPEID_PLAY_INTRO = 907;

    /**
     * the anchor gives his room a new title and play intro ({"title", "intro"}; the title is needed):
     * kept on the room (rooms: radioTitle, playIntro), the room gets the intro (907)
     */
    @ChatMessage("voice_roomInfo")
    public Object roomInfo(SocketCall call) {
        Map<String, Object> radioRoom = room(call);
        if (!text(call.loginUser().get("uid")).equals(text(radioRoom.get("ruid")))) {
            throw new Fail("104", "没有权限");
        }
        String title = text(call.field("title")).trim();
        if (title.isEmpty()) {
            throw new Fail("104", "标题不能为空");
        }
        Map<String, Object> room = call.state.find("rooms", "rid", text(radioRoom.get("rid")));
        room.put("radioTitle", title);
        room.put("playIntro", text(call.field("intro")).trim());
        call.server.toRoom(call.session.rid, SocketServer.message(TYPEID_PLAY_INTRO, room.get("playIntro")));
        return null;
    }

    /** tuid leaves his seat ({"tuid", "seat"}) */
    @ChatMessage("voice_close")
    public Object close(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        Map<String, Object> mic = seatedMic(call, room, tuid);
        call.state.table("radio_mics").remove(mic);
        pushMicList(call, room);
        return null;
    }

    /** tuid leaves the queue ({"tuid"}) */
    @ChatMessage("voice_refuse")
    public Object refuse(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        checkActor(call, room, tuid);
        Map<String, Object> mic = micOf(call.state, room, tuid);
        if (mic == null || !FLAG_APPLYING.equals(text(mic.get("flag")))) {
            throw new Fail("104", "不在排麦中");
        }
        call.state.table("radio_mics").remove(mic);
        pushMicList(call, room);
        return null;
    }

    /** opens ("1") or closes ("0") the sound of tuid's seat ({"seat", "state", "tuid"}) */
    @ChatMessage("voice_sound")
    public Object sound(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        String state = text(call.field("state"));
        if (!"0".equals(state) && !"1".equals(state)) {
            throw new Fail("104", "参数错误");
        }
        Map<String, Object> mic = seatedMic(call, room, tuid);
        mic.put("sound", state);
        pushMicList(call, room);
        return null;
    }

    /** the marquee of the anchor ruid's room: {rotationSecond, list: [{title, type, url, androidRoute}]} */
    @Op("voice-room-leftCorner.php")
    public Object leftCorner(Call call) {
        Map<String, Object> room = call.state.find("radio_rooms", "ruid", call.require("ruid"));
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : call.state.findAll("radio_marquees", "ruid", text(room.get("ruid")))) {
            Map<String, Object> bean = new LinkedHashMap<>();
            for (String key : new String[]{"title", "type", "url", "androidRoute"}) {
                bean.put(key, text(item.get(key)));
            }
            list.add(bean);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("rotationSecond", room.get("rotationSecond") == null ? 3 : room.get("rotationSecond"));
        content.put("list", list);
        return content;
    }
}
