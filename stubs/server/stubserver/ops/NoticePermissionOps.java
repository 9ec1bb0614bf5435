/*
 * Stand-in for the app's backend (test class path): the notice-permission event.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * event-mobileNotice-event.php: the logged-in user reports the app's notification switch ("switch"
 * "1" on, "0" off). While it is off, the current event of table "notice_events" (seed
 * notice.json: path, msg) is offered once per user (table "notice_prompts": uid, path): its page on
 * this server as eventAddr. Otherwise eventAddr is empty.
 */
public class NoticePermissionOps {

    @Op("event-mobileNotice-event.php")
    public Object noticeEvent(Call call) {
        String uid = String.valueOf(call.loginUser().get("uid"));
        String switchStatus = call.require("switch");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("eventAddr", "");
        content.put("msg", "");
        if (!"0".equals(switchStatus) || call.state.table("notice_events").isEmpty()) {
            return content;
        }
        Map<String, Object> event = call.state.table("notice_events").get(0);
        String path = String.valueOf(event.get("path"));
        boolean prompted = call.state.findAll("notice_prompts", "uid", uid).stream()
                .anyMatch(row -> path.equals(row.get("path")));
        if (!prompted) {
            call.state.insert("notice_prompts", "uid", uid, "path", path);
            content.put("eventAddr", call.backend.url() + path);
            content.put("msg", String.valueOf(event.get("msg")));
        }
        return content;
    }
}
