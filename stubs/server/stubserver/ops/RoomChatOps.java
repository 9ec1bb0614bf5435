/*
 * Stand-in for the app's backend (test class path): the room chat list's quick phrases
 * (QuickSpeakViewModel), seeded in seed/roomchat.json.
 */
package stubserver.ops;

import stubserver.Call;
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
}
