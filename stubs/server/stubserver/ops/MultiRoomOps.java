/*
 * Stand-in for the app's backend (test class path): the video-date room's seats on the chat socket.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.Session;
import stubserver.SocketCall;
import stubserver.SocketServer;
import stubserver.State;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The seats of a video-date room (multi_rooms): the anchor (owner) on seat 1, the guest on seat 2,
 * the others after them; each seat's microphone ("sounds", uid to "1" open or "0" closed, open when
 * unset). A user leaves a seat himself or is taken off by the anchor; the same for the microphone.
 * A user asks for a seat (videoLove_request) and waits in the room's queue ("waits") until the
 * anchor lets him on (videoLove_agree), or the anchor invites him (videoLove_invite) and he takes a
 * seat with videoLove_start, as the anchor's own 上麦 does. The seats go to a user as the call configuration
 * (TYPEID_CALL_CONFIG, MultiCallConfigManager), the seats and the queue as the mic-order users
 * (TYPEID_SEQUENCE, MultiSequenceUsersManager; flag "2" on a seat, "1" waiting); their
 * typeIDs are the values the app's ChatReceiverManager registers.
 */
public class MultiRoomOps {

    static final int TYPEID_CALL_CONFIG = 3340;
    static final int TYPEID_SEQUENCE = 3341;
    /** the anchor's invitation to a seat (MultiInviteManager) */
    static final int TYPEID_INVITE = 3342;
    /** the seats of each template, as its page (MultiTemplateFactory) lays them out */
    static final Map<String, Integer> TEMPLATE_SEATS = Map.of("0", 3, "1", 4, "3", 7);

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

    /** tuid leaves his seat (the anchor's own seat stays; the rooms get the seats left) or the queue; answers the seats left */
    @SuppressWarnings("unchecked")
    @ChatMessage("videoLove_close")
    public Object close(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        String uid = text(call.loginUser().get("uid"));
        if ((uid.equals(tuid) || uid.equals(text(room.get("uid")))) && waits(room).remove(tuid)) {
            call.server.toRoom(call.session.rid, sequence(call.state, room));
            return seats(room);
        }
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
        sendCallConfig(call, room);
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

    /** a user as MultiUserBean reads him, with his flag ("2" on a seat, "1" waiting) */
    static Map<String, Object> micUser(State state, Object entry, String flag) {
        @SuppressWarnings("unchecked")
        Map<String, Object> known = entry instanceof Map ? (Map<String, Object>) entry : Map.of("uid", text(entry));
        String uid = text(known.get("uid"));
        Map<String, Object> user = state.user(uid);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", uid);
        bean.put("alias", known.containsKey("alias") ? text(known.get("alias")) : user == null ? "" : text(user.get("alias")));
        bean.put("picuser", user == null ? "" : text(user.get("picuser")));
        bean.put("flag", flag);
        return bean;
    }

    /** the users on the seats: seat, microphone and flag "2" */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> seatUsers(State state, Map<String, Object> room) {
        List<Object> users = new ArrayList<>();
        users.add(room.get("owner"));
        users.add(room.get("guest"));
        if (room.get("others") instanceof List) {
            users.addAll((List<Object>) room.get("others"));
        }
        List<Map<String, Object>> seated = new ArrayList<>();
        List<Map<String, Object>> seats = seats(room);
        int next = 0;
        for (Object user : users) {
            if (user instanceof Map) {
                Map<String, Object> bean = micUser(state, user, "2");
                bean.put("seat", seats.get(next).get("seat"));
                bean.put("sound", seats.get(next).get("sound"));
                seated.add(bean);
                next++;
            }
        }
        return seated;
    }

    @SuppressWarnings("unchecked")
    static List<Object> waits(Map<String, Object> room) {
        if (!(room.get("waits") instanceof List)) {
            room.put("waits", new ArrayList<>());
        }
        return (List<Object>) room.get("waits");
    }

    /** the seats and then the queue, as the mic-order message */
    static Map<String, Object> sequence(State state, Map<String, Object> room) {
        List<Map<String, Object>> users = new ArrayList<>(seatUsers(state, room));
        for (Object uid : waits(room)) {
            users.add(micUser(state, uid, "1"));
        }
        Map<String, Object> message = SocketServer.message(TYPEID_SEQUENCE, users);
        message.put("channel", text(room.get("rid")));
        return message;
    }

    /**
     * the seats of a template's PK page for the room's own seats 1, 2, ... (its anchor on 1, the host's) and for the
     * other room's, as the inviting room's page lays them out (cell + 1): the eight cells (MultiPKMakeFriendAdapter)
     * hold the inviting room at 0, 1, 4, 5 and the invited at 2, 3, 6, 7, the six (MultiRoomPKAdapter) the two anchors
     * at 0 and 1 above and each room's guests below its anchor; the invited room's page (BaseRoomPkFragment, isInLeft
     * false) puts its own on the right
     */
    static final Map<String, List<List<String>>> PK_SEATS = Map.of(
            "0", List.of(List.of("1", "3", "4"), List.of("2", "5", "6")),
            "1", List.of(List.of("1", "2", "5", "6"), List.of("3", "4", "7", "8")));

    /** the room's seats as the call configuration; during a team PK (teamPk) its PK page's, both rooms' */
    static Map<String, Object> callConfig(State state, Map<String, Object> room) {
        Map<String, Object> other = room.get("teamPk") == null ? null : state.find("multi_rooms", "rid", room.get("teamPk"));
        List<List<String>> cells = PK_SEATS.get(text(room.get("template")));
        if (other == null || cells == null) {
            return SocketServer.message(TYPEID_CALL_CONFIG, Map.of("userlist", seatUsers(state, room)));
        }
        List<Map<String, Object>> users = new ArrayList<>();
        for (int side = 0; side < 2; side++) {
            for (Map<String, Object> user : seatUsers(state, side == 0 ? room : other)) {
                int seat = Integer.parseInt(text(user.get("seat")));
                if (seat <= cells.get(side).size()) {
                    user.put("seat", cells.get(side).get(seat - 1));
                    users.add(user);
                }
            }
        }
        return SocketServer.message(TYPEID_CALL_CONFIG, Map.of("userlist", users));
    }

    /** the room gets its seats, and during a team PK the other room its own with them */
    static void sendCallConfig(SocketCall call, Map<String, Object> room) {
        call.server.toRoom(text(room.get("rid")), callConfig(call.state, room));
        Map<String, Object> other = room.get("teamPk") == null ? null : call.state.find("multi_rooms", "rid", room.get("teamPk"));
        if (other != null) {
            call.server.toRoom(text(other.get("rid")), callConfig(call.state, other));
        }
    }

    /** the caller gets the room's seats */
    @ChatMessage("videoLove_getstate")
    public Object getState(SocketCall call) {
        Map<String, Object> room = room(call);
        call.server.toUserInRoom(call.session.rid, call.session.uid, callConfig(call.state, room));
        return null;
    }

    /** the caller gets the seats and the queue */
    @ChatMessage("videoLove_waitlist")
    public Object waitList(SocketCall call) {
        Map<String, Object> room = room(call);
        call.server.toUserInRoom(call.session.rid, call.session.uid, sequence(call.state, room));
        return null;
    }

    /** the caller asks for a seat: he waits in the queue, and the room (the anchor, the caller) gets the new queue */
    @ChatMessage("videoLove_request")
    public Object request(SocketCall call) {
        Map<String, Object> room = room(call);
        String uid = text(call.loginUser().get("uid"));
        for (Map<String, Object> seated : seatUsers(call.state, room)) {
            if (uid.equals(seated.get("uid"))) {
                throw new Fail("105", "已经在麦上");
            }
        }
        if (waits(room).contains(uid)) {
            throw new Fail("105", "已经在排麦");
        }
        waits(room).add(uid);
        call.server.toRoom(call.session.rid, sequence(call.state, room));
        return null;
    }

    /** the anchor lets tuid from the queue onto the first free seat (none when the template's seats are full); the room gets the new seats */
    @SuppressWarnings("unchecked")
    @ChatMessage("videoLove_agree")
    public Object agree(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        if (!text(call.loginUser().get("uid")).equals(text(room.get("uid")))) {
            throw new Fail("105", "没有权限");
        }
        if (seatUsers(call.state, room).size() >= TEMPLATE_SEATS.getOrDefault(text(room.get("template")), 0)) {
            throw new Fail("104", "麦位已满");
        }
        if (!waits(room).remove(tuid)) {
            throw new Fail("105", "不在排麦");
        }
        takeSeat(call, room, tuid);
        return null;
    }

    /** uid goes onto the room's first free seat (the guest's, then the others'); the room gets the new seats and queue */
    @SuppressWarnings("unchecked")
    private static void takeSeat(SocketCall call, Map<String, Object> room, String uid) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("uid", uid);
        if (room.get("guest") == null) {
            room.put("guest", user);
        } else {
            List<Object> others = new ArrayList<>(room.get("others") instanceof List ? (List<Object>) room.get("others") : List.of());
            others.add(user);
            room.put("others", others);
        }
        sendCallConfig(call, room);
        call.server.toRoom(call.session.rid, sequence(call.state, room));
    }

    /**
     * the anchor invites tuid, a user in the room off the seats, to a seat: tuid gets the invitation
     * (TYPEID_INVITE, MultiInviteManager's MultiMatchUserBean), which he answers with videoLove_start
     */
    @SuppressWarnings("unchecked")
    @ChatMessage("videoLove_invite")
    public Object invite(SocketCall call) {
        Map<String, Object> room = room(call);
        String tuid = text(call.field("tuid"));
        Map<String, Object> anchor = call.loginUser();
        if (!text(anchor.get("uid")).equals(text(room.get("uid")))) {
            throw new Fail("105", "没有权限");
        }
        if (call.backend.chat.inRoom(call.session.rid).stream().noneMatch(session -> tuid.equals(session.uid))) {
            throw new Fail("105", "用户不在房间");
        }
        for (Map<String, Object> seated : seatUsers(call.state, room)) {
            if (tuid.equals(seated.get("uid"))) {
                throw new Fail("105", "已经在麦上");
            }
        }
        List<Object> invites = room.get("invites") instanceof List ? (List<Object>) room.get("invites") : new ArrayList<>();
        if (!invites.contains(tuid)) {
            invites.add(tuid);
        }
        room.put("invites", invites);
        Map<String, Object> invitation = new LinkedHashMap<>();
        invitation.put("uid", text(anchor.get("uid")));
        invitation.put("rid", text(room.get("rid")));
        invitation.put("alias", text(anchor.get("alias")));
        invitation.put("msg", text(anchor.get("alias")) + "邀请你上麦");
        invitation.put("isInvitation", "1");
        call.server.toUserInRoom(call.session.rid, tuid, SocketServer.message(TYPEID_INVITE, invitation));
        return null;
    }

    /**
     * the caller goes onto the first free seat: the anchor himself (his 上麦 on an empty seat) or a user
     * who accepts the anchor's invitation (isInvitation "1"), which his answer uses up; none who holds a seat
     * already. The room gets the new seats as on videoLove_agree
     */
    @SuppressWarnings("unchecked")
    @ChatMessage("videoLove_start")
    public Object start(SocketCall call) {
        Map<String, Object> room = room(call);
        String uid = text(call.loginUser().get("uid"));
        boolean anchor = uid.equals(text(room.get("uid")));
        boolean invited = "1".equals(call.field("isInvitation")) && room.get("invites") instanceof List
                && ((List<Object>) room.get("invites")).contains(uid);
        if (!anchor && !invited) {
            throw new Fail("105", "没有权限");
        }
        if (invited) {
            ((List<Object>) room.get("invites")).remove(uid);
        }
        if (seatUsers(call.state, room).stream().anyMatch(seated -> uid.equals(seated.get("uid")))) {
            throw new Fail("105", "已经在麦上");
        }
        if (seatUsers(call.state, room).size() >= TEMPLATE_SEATS.getOrDefault(text(room.get("template")), 0)) {
            throw new Fail("104", "麦位已满");
        }
        waits(room).remove(uid);
        takeSeat(call, room, uid);
        return null;
    }

    /**
     * the users connected to the room of anchor ruid (the chat socket's sessions), each once, and their number;
     * of an anchor's several rooms (the request names none) the one a user joined last, where the asker has just come in
     */
    @Op("coop-mobile-getRoomUserList.php")
    public Object roomUserList(Call call) {
        List<String> rids = new ArrayList<>();
        for (Map<String, Object> room : call.state.findAll("rooms", "ruid", call.require("ruid"))) {
            rids.add(text(room.get("rid")));
        }
        if (rids.isEmpty()) {
            throw new Fail("105", "房间不存在");
        }
        String rid = rids.get(0);
        for (Session session : call.backend.chat.sessions()) {
            rid = rids.contains(session.rid) ? session.rid : rid;
        }
        List<Map<String, Object>> users = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Session session : call.backend.chat.inRoom(rid)) {
            if (session.uid == null || seen.contains(session.uid)) {
                continue;
            }
            seen.add(session.uid);
            Map<String, Object> known = call.state.user(session.uid);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", session.uid);
            user.put("uname", known == null ? "" : text(known.get("alias")));
            user.put("userpic", known == null ? "" : text(known.get("picuser")));
            users.add(user);
        }
        return Map.of("allList", users, "num", String.valueOf(users.size()));
    }

    /**
     * One page (p, 20 a page) of the video-date rooms to go to once a room has closed: the busiest
     * first, as the list's first tab (videoLove-getIndexList.php) has them.
     */
    @Op("videoLove-room-recommendList.php")
    public Object recommendList(Call call) {
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        List<Map<String, Object>> rooms = RadioOps.multiRooms(call, "", "");
        rooms.sort(java.util.Comparator.comparingLong((Map<String, Object> room) -> Long.parseLong(text(room.get("heat")))).reversed());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", rooms.subList(Math.min(rooms.size(), (page - 1) * 20), Math.min(rooms.size(), page * 20)));
        return content;
    }
}
