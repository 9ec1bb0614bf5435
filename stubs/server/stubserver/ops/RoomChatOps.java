/*
 * Stand-in for the app's backend (test class path): the room chat list's quick phrases
 * (QuickSpeakViewModel), seeded in seed/roomchat.json, and a guest's line (GuestSendRequest).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomChatOps {

    /**
     * the room's quick phrases ("rid": the room number or its anchor's uid): a logged-in user gets
     * those for users (shown once: showType 1), anyone else those for guests; a room's own phrases
     * stand before the common ones (rid "")
     */
    @Op("coop-mobile-getQuickSpeak.php")
    public Object quickSpeak(Call call) {
        Map<String, Object> room = RoomOps.room(call.state, call.param("rid"), call.param("rid"));
        boolean user = call.state.userByEncpass(call.param("encpass")) != null;
        List<Map<String, Object>> phrases = new ArrayList<>();
        for (String rid : new String[]{RoomOps.text(room.get("rid")), ""}) {
            for (Map<String, Object> row : call.state.findAll("quick_speak", "rid", rid)) {
                if (user == "user".equals(row.get("kind"))) {
                    Map<String, Object> phrase = new LinkedHashMap<>();
                    phrase.put("m", row.get("m"));
                    phrases.add(phrase);
                }
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("msg", phrases);
        content.put("showType", user ? 1 : 0);
        return content;
    }

    /**
     * a guest's line {"rid": room number or anchor uid, "msg", "visitorid"}: kept with the room and
     * sent to everyone in it as a public line from "游客"; an empty line or no visitor id is refused
     */
    @Op("coop-mobile-guestSendMsg.php")
    public Object guestSend(Call call) {
        Map<String, Object> room = RoomOps.room(call.state, call.param("rid"), call.param("rid"));
        String msg = call.param("msg");
        if (msg == null || msg.trim().isEmpty()) {
            throw Fail.badParam("msg");
        }
        String rid = RoomOps.text(room.get("rid"));
        Map<String, Object> message = call.state.insert("room_messages", "rid", rid, "fid", call.require("visitorid"),
                "from", "游客", "tid", "", "to", "", "content", msg, "tm", System.currentTimeMillis() / 1000);
        call.backend.chat.toRoom(rid, RoomOps.publicChat(message));
        return "";
    }
}
