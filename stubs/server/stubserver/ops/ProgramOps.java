/*
 * Stand-in for the app's backend (test class path): the program list of an official channel
 * (coop-mobile-getProgramList.php, a chosen name; the room's ProgramViewModel asks): the seeded
 * programs of the channel type (seed/program.json, "programs": officialRoomType, uid, programme,
 * start and end as "HH:mm") by their start, each with its anchor's name, picture and room, whether
 * it is on now by this machine's clock, whether the anchor is live and whether the caller follows
 * him; and the hall page that the channel's "发现更多" opens ("program_channels").
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProgramOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    @Op("coop-mobile-getProgramList.php")
    public Object programList(Call call) {
        String type = call.require("officialRoomType");
        Map<String, Object> caller = call.state.userByEncpass(call.param("encpass"));
        LocalTime time = LocalTime.now();
        int now = time.getHour() * 60 + time.getMinute();
        List<Map<String, Object>> programs = new ArrayList<>(call.state.findAll("programs", "officialRoomType", type));
        programs.sort(Comparator.comparingInt(p -> minutes(text(p.get("start")))));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> program : programs) {
            String uid = text(program.get("uid"));
            Map<String, Object> anchor = call.state.user(uid);
            if (anchor == null) {
                continue;
            }
            String start = text(program.get("start"));
            String end = text(program.get("end"));
            Map<String, Object> room = call.state.find("rooms", "ruid", uid);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rid", text(anchor.get("rid")));
            item.put("uid", uid);
            item.put("alias", text(anchor.get("alias")));
            item.put("picUrl", text(anchor.get("picuser")));
            item.put("programme", text(program.get("programme")));
            item.put("range", start + "-" + end);
            item.put("isNow", minutes(start) <= now && now < minutes(end) ? "1" : "0");
            item.put("isLive", room != null && "1".equals(text(room.get("live"))) ? "1" : "0");
            item.put("isFollow", caller != null && RoomOps.isFollowing(call.state, text(caller.get("uid")), uid) ? "1" : "0");
            list.add(item);
        }
        Map<String, Object> channel = call.state.find("program_channels", "officialRoomType", type);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        content.put("moreApp", channel == null ? "" : text(channel.get("moreApp")));
        return content;
    }
}
