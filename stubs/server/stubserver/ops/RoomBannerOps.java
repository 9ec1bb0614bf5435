/*
 * Stand-in for the app's backend (test class path): the events of a room's event banner
 * (widgets/RoomBannerLayout; the app's code names none of them, so these were chosen).
 * - The room info's "eventFloats": the events running in the room ("room_events": rid, eid, h5url, elogo,
 *   status "0" while the room has not signed up, signurl).
 * - "event-common-status.php": the event's votes ("voteMsg"); the user gets his free votes left on the
 *   chat socket (typeID 1632).
 * - "event-common-vote.php": one free vote of the logged-in user (FREE_VOTES an event) once he has
 *   passed the captcha ("event_verified"), else flag 110; kept in "room_event_votes", the room gets the
 *   event's votes (typeID 1631) and the user his free votes left (1632).
 * - "coop-mobile-geetestInit.php" / "coop-mobile-geetestVerify.php": a captcha challenge for the user
 *   ("geetest_challenges") and its check: the challenge given to this user, unused, with a validate.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketServer;
import stubserver.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RoomBannerOps {

    static final int FREE_VOTES = 3;
    static final int TYPEID_COMMON_EVENT = 1631;
    static final int TYPEID_FREE_VOTE_NUM = 1632;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the room's events as RoomEventFloatBean reads them */
    public static List<Map<String, Object>> eventFloats(State state, String rid) {
        List<Map<String, Object>> events = new ArrayList<>();
        for (Map<String, Object> row : state.findAll("room_events", "rid", rid)) {
            Map<String, Object> event = new LinkedHashMap<>();
            for (String key : new String[]{"eid", "h5url", "elogo", "status", "signurl"}) {
                event.put(key, text(row.get(key)));
            }
            events.add(event);
        }
        return events;
    }

    private static Map<String, Object> event(Call call) {
        String rid = call.require("rid");
        String eid = call.require("eid");
        for (Map<String, Object> row : call.state.findAll("room_events", "rid", rid)) {
            if (eid.equals(text(row.get("eid")))) {
                return row;
            }
        }
        throw new Fail("105", "活动不存在");
    }

    private static Map<String, Object> status(Call call, String eid) {
        int votes = call.state.findAll("room_event_votes", "eid", eid).size();
        return Collections.singletonMap("voteMsg", "本场已投" + votes + "票");
    }

    private static int used(Call call, String eid, String uid) {
        int used = 0;
        for (Map<String, Object> vote : call.state.findAll("room_event_votes", "eid", eid)) {
            if (uid.equals(text(vote.get("uid")))) {
                used++;
            }
        }
        return used;
    }

    private static void sendFreeVotes(Call call, String rid, String eid, String uid) {
        int used = used(call, eid, uid);
        call.backend.chat.toUserInRoom(rid, uid, SocketServer.message(TYPEID_FREE_VOTE_NUM,
                Collections.singletonMap("num", String.valueOf(Math.max(0, FREE_VOTES - used)))));
    }

    @Op("event-common-status.php")
    public Object status(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> event = event(call);
        String eid = text(event.get("eid"));
        sendFreeVotes(call, text(event.get("rid")), eid, uid);
        return status(call, eid);
    }

    @Op("event-common-vote.php")
    public Object vote(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> event = event(call);
        String rid = text(event.get("rid"));
        String eid = text(event.get("eid"));
        if (call.state.find("event_verified", "uid", uid) == null) {
            throw new Fail("110", "请先完成验证");
        }
        if (used(call, eid, uid) >= FREE_VOTES) {
            throw new Fail("105", "免费票已用完");
        }
        call.state.insert("room_event_votes", "eid", eid, "rid", rid, "uid", uid);
        Map<String, Object> status = status(call, eid);
        call.backend.chat.toRoom(rid, SocketServer.message(TYPEID_COMMON_EVENT, status));
        sendFreeVotes(call, rid, eid, uid);
        return status;
    }

    @Op("coop-mobile-geetestInit.php")
    public Object geetestInit(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String challenge = UUID.randomUUID().toString().replace("-", "");
        call.state.insert("geetest_challenges", "challenge", challenge, "uid", uid, "used", false);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("gt", "stand-in");
        content.put("challenge", challenge);
        content.put("success", "1");
        return content;
    }

    @Op("coop-mobile-geetestVerify.php")
    public Object geetestVerify(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> row = call.state.find("geetest_challenges", "challenge", call.param("geetest_challenge", ""));
        if (row == null || !uid.equals(text(row.get("uid"))) || Boolean.TRUE.equals(row.get("used"))
                || call.param("geetest_validate", "").isEmpty()) {
            throw new Fail("105", "验证失败");
        }
        row.put("used", true);
        if (call.state.find("event_verified", "uid", uid) == null) {
            call.state.insert("event_verified", "uid", uid);
        }
        return "验证成功";
    }
}
