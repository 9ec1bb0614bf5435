/*
 * Stand-in for the app's backend (test class path): the anchor's voice-link settings (voice_connect
 * act "setting", RoomFeatOps): whether viewers may ask for a voice link, whether anyone or only some
 * may (range), and which identities may then (seed/roomfeat3.json "voice_parts"); every change goes
 * to the room as typeID 869. And the room's blacklist (room_addbaduser): a user the anchor added may
 * no longer ask for a voice link in his room.
 */
package stubserver.ops;

import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.SocketCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoiceSettingOps {

    /** typeID of the anchor's voice-link settings (VoiceConnectViewModel.TYPEID_VOICE_SETTING) */
    static final int TYPEID_VOICE_SETTING = 869;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the anchor changes isOpen, range or one identity of his room's settings to value (0 or 1) */
    static Object setting(SocketCall call, boolean anchor, String rid) {
        if (!anchor) {
            throw new Fail("104", "没有权限");
        }
        Map<String, Object> setting = setting(call, rid);
        boolean changed = false;
        for (String name : new String[]{"isOpen", "range"}) {
            if (call.field(name) != null) {
                setting.put(name, flag(call.field(name)));
                changed = true;
            }
        }
        for (Map<String, Object> part : call.state.table("voice_parts")) {
            String name = text(part.get("name"));
            if (call.field(name) != null) {
                String value = flag(call.field(name));
                if ("0".equals(value) && selected(setting).size() == 1 && selected(setting).contains(name)) {
                    throw new Fail("104", "请至少选择一个身份类型");
                }
                setting.put("part_" + name, value);
                changed = true;
            }
        }
        if (!changed) {
            throw new Fail("104", "没有要修改的设置");
        }
        Map<String, Object> content = content(call, setting);
        call.server.toRoom(rid, stubserver.SocketServer.message(TYPEID_VOICE_SETTING, content));
        return content;
    }

    /** Fail when uid may not ask for a voice link in room rid: closed, or on its blacklist */
    static void checkApply(SocketCall call, String rid, String uid) {
        Map<String, Object> setting = call.state.find("voice_settings", "rid", rid);
        if (setting != null && !"1".equals(text(setting.get("isOpen")))) {
            throw new Fail("104", "主播没有开放连麦申请");
        }
        for (Map<String, Object> bad : call.state.findAll("room_bad_users", "rid", rid)) {
            if (uid.equals(text(bad.get("uid")))) {
                throw new Fail("104", "你已被主播加入黑名单");
            }
        }
    }

    /** the anchor adds user t to his room's blacklist */
    @ChatMessage("room_addbaduser")
    public Object addBadUser(SocketCall call) {
        String rid = text(RoomFeatOps.anchor(call).get("rid"));
        String uid = text(call.field("t"));
        if (call.state.user(uid) == null) {
            throw new Fail("104", "用户不存在");
        }
        if (call.state.findAll("room_bad_users", "rid", rid).stream().noneMatch(bad -> uid.equals(text(bad.get("uid"))))) {
            call.state.insert("room_bad_users", "rid", rid, "uid", uid);
        }
        return "ok";
    }

    /** the room's settings, open to everyone with every identity until the anchor changes them */
    private static Map<String, Object> setting(SocketCall call, String rid) {
        Map<String, Object> setting = call.state.find("voice_settings", "rid", rid);
        if (setting == null) {
            setting = call.state.insert("voice_settings", "rid", rid, "isOpen", "1", "range", "0");
            for (Map<String, Object> part : call.state.table("voice_parts")) {
                setting.put("part_" + text(part.get("name")), "1");
            }
        }
        return setting;
    }

    private static List<String> selected(Map<String, Object> setting) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Object> entry : setting.entrySet()) {
            if (entry.getKey().startsWith("part_") && "1".equals(text(entry.getValue()))) {
                names.add(entry.getKey().substring(5));
            }
        }
        return names;
    }

    private static Map<String, Object> content(SocketCall call, Map<String, Object> setting) {
        List<Map<String, Object>> parts = new ArrayList<>();
        for (Map<String, Object> part : call.state.table("voice_parts")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", text(part.get("name")));
            item.put("title", text(part.get("title")));
            item.put("value", Integer.parseInt(text(setting.get("part_" + text(part.get("name"))))));
            parts.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("isOpen", Integer.parseInt(text(setting.get("isOpen"))));
        content.put("range", Integer.parseInt(text(setting.get("range"))));
        content.put("voicePart", parts);
        return content;
    }

    private static String flag(String value) {
        if (!"0".equals(value) && !"1".equals(value)) {
            throw new Fail("104", "设置的值不正确");
        }
        return value;
    }
}
