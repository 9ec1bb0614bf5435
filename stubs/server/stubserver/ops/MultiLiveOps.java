/*
 * Stand-in for the app's backend (test class path): an anchor starting a video-date broadcast
 * (the pre-live notice, the RTC brand check, creating the live).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.LinkedHashMap;
import java.util.Map;

public class MultiLiveOps {

    /** the mixed-stream plans of the two RTC brands ("1" and "0") */
    static final String PLAN_BRAND_1 = "MIXED-AL-01";
    static final String PLAN_BRAND_0 = "MIXED-JG-02";

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The notice of this type ("room": going live) in pre_live_notices (type, h5url, openType) is
     * offered to each user once (pre_live_seen); otherwise show is 0.
     */
    @Op("live-preLiveInfo.php")
    public Object preLiveInfo(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String type = call.require("type");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("show", 0);
        for (Map<String, Object> notice : call.state.findAll("pre_live_notices", "type", type)) {
            if (!RadioOps.has(call, "pre_live_seen", uid, text(notice.get("h5url")))) {
                call.state.insert("pre_live_seen", "uid", uid, "tuid", text(notice.get("h5url")));
                info.put("show", 1);
                info.put("openType", Integer.parseInt(text(notice.get("openType"))));
                info.put("h5url", text(notice.get("h5url")));
                break;
            }
        }
        return info;
    }

    /**
     * The RTC brand the anchor uid goes live with, answered by the RTC service in its own form
     * {"status", "msg": {"number"}}: the plan of the brand his video-date room last went live
     * with (multi_rooms.sdkBrand), brand "0" at first; status 10001 for an unknown user.
     */
    @Op(value = "live-checkSdkBrand.php", bare = true)
    public Object checkSdkBrand(Call call) {
        String uid = call.param("uid", "");
        Map<String, Object> user = call.state.user(uid);
        Map<String, Object> room = call.state.find("multi_rooms", "uid", uid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", user == null ? "10001" : "10000");
        answer.put("msg", Map.of("number", user == null ? ""
                : "1".equals(room == null ? "" : text(room.get("sdkBrand"))) ? PLAN_BRAND_1 : PLAN_BRAND_0));
        return answer;
    }

    /**
     * The logged-in user goes live in his video-date room with a title, the RTMP upload address
     * he got and the RTC brand: his room (rooms, made on his first broadcast) is live with the
     * stream named after him, and his video-date room (multi_rooms: blind date, template "0")
     * keeps isAbout and the brand. Without a video-date profile (multi_profiles) flag 415.
     */
    @SuppressWarnings("unchecked")
    @Op("room-createVideoLove.php")
    public Object createVideoLove(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String rid = text(user.get("rid"));
        String title = call.param("title", "").trim();
        if (title.isEmpty()) {
            throw Fail.badParam("title");
        }
        String uploadip = call.require("uploadip");
        if (call.state.find("multi_profiles", "uid", uid) == null) {
            throw new Fail("415", "开播前请先完善相遇资料");
        }
        String flvtitle = "v" + uid + "-live";
        Map<String, Object> room = call.state.find("rooms", "rid", rid);
        if (room == null) {
            room = call.state.insert("rooms", "rid", rid, "ruid", uid, "tplType", "0", "fb", "0", "fbcf", "0",
                    "giftBoxIcon", "", "isShowHi", 0, "province", "", "wealthrank", "0");
        }
        String liveid = call.state.newId();
        room.put("live", "1");
        ImOps.wentLive(call.state, uid);
        room.put("flvtitle", flvtitle);
        room.put("isvideo", "1");
        room.put("liveid", liveid);
        room.put("title", title);
        room.put("uploadip", uploadip);
        Map<String, Object> multiRoom = call.state.find("multi_rooms", "rid", rid);
        if (multiRoom == null) {
            Map<String, Object> owner = new LinkedHashMap<>();
            owner.put("uid", uid);
            owner.put("alias", text(user.get("alias")));
            multiRoom = call.state.insert("multi_rooms", "uid", uid, "rid", rid, "template", "0", "blindLabel", "0",
                    "heat", "0", "pk", "0", "grade", "", "gradeId", "1", "newAnchor", "0", "owner", owner);
        }
        ((Map<String, Object>) multiRoom.get("owner")).put("title", title);
        multiRoom.put("liveid", liveid);
        multiRoom.put("isAbout", call.param("isAbout", "0"));
        multiRoom.put("sdkBrand", call.param("sdkBrand", "0"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("flvtitle", flvtitle);
        return content;
    }
}
