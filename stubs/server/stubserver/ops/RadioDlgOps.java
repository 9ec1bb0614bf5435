/*
 * Stand-in for the app's backend (test class path): what the voice room's dialogs send. A room game
 * invite's answer (room-gameInvite.php, named by the invite's callback), the voice connect PK on the
 * chat socket (pk_openVoice, pushing typeID 701 to both rooms), the shake setting, the room's welcome
 * words, the fans group (its name, joining it, the fans cards one holds and the one worn) and the
 * banners of the room's bottom bar. Each answer comes from the request and the stored tables.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;
import stubserver.SocketServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioDlgOps {

    static final int TYPEID_CONNECT_PK = 701;
    static final int WELCOME_MAX = 3;
    static final int WELCOME_LENGTH = 20;
    static final int GREETING_LENGTH = 30;
    static final int FANS_NAME_LENGTH = 4;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static String uid(Call call) {
        return text(call.loginUser().get("uid"));
    }

    /** accepting adds the caller to the players of the game in room rid; refusing is recorded */
    @Op("room-gameInvite.php")
    public Object gameInvite(Call call) {
        String uid = uid(call);
        String act = call.require("act");
        Map<String, Object> game = call.state.find("room_games", "rid", call.require("rid"));
        if (game == null) {
            throw new Fail("105", "游戏已结束");
        }
        if ("accept".equals(act)) {
            @SuppressWarnings("unchecked")
            List<Object> players = (List<Object>) game.computeIfAbsent("players", k -> new ArrayList<>());
            if (!players.contains(uid)) {
                players.add(uid);
            }
            return "";
        }
        if ("refuse".equals(act)) {
            call.state.insert("room_game_refusals", "rid", text(game.get("rid")), "uid", uid, "tuid", call.param("tuid", ""));
            return "";
        }
        throw Fail.badParam("act");
    }

    /**
     * the anchor of the caller's voice room asks room "content" (its rid or its anchor's uid) for a
     * connect PK: neither room may be in one already; both rooms get {"isPking": 1}
     */
    @ChatMessage("pk_openVoice")
    public Object openVoicePk(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> room = RadioRoomOps.room(call);
        if (!text(user.get("uid")).equals(text(room.get("ruid")))) {
            throw new Fail("104", "只有主播能发起PK");
        }
        String target = text(call.field("content"));
        Map<String, Object> other = call.state.find("radio_rooms", "rid", target);
        if (other == null) {
            other = call.state.find("radio_rooms", "ruid", target);
        }
        if (other == null) {
            throw new Fail("105", "对方房间不存在");
        }
        if (text(other.get("rid")).equals(text(room.get("rid")))) {
            throw new Fail("104", "不能和自己的房间PK");
        }
        for (Map<String, Object> pk : call.state.table("radio_pks")) {
            for (String rid : new String[]{text(room.get("rid")), text(other.get("rid"))}) {
                if (rid.equals(text(pk.get("rid"))) || rid.equals(text(pk.get("trid")))) {
                    throw new Fail("104", "房间正在PK中");
                }
            }
        }
        call.state.insert("radio_pks", "rid", text(room.get("rid")), "trid", text(other.get("rid")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("isPking", 1);
        for (Map<String, Object> r : List.of(room, other)) {
            call.server.toRoom(text(r.get("rid")), SocketServer.message(TYPEID_CONNECT_PK, content));
            if (!text(r.get("ruid")).equals(text(r.get("rid")))) {
                call.server.toRoom(text(r.get("ruid")), SocketServer.message(TYPEID_CONNECT_PK, content));
            }
        }
        return null;
    }

    /** act get: the caller's {open, greeting}; act set: open "0" or "1", greeting at most 30 characters */
    @Op("im-shakeSetting.php")
    public Object shakeSetting(Call call) {
        String uid = uid(call);
        Map<String, Object> setting = call.state.find("shake_settings", "uid", uid);
        if ("set".equals(call.require("act"))) {
            String open = call.require("open");
            String greeting = call.param("greeting", "").trim();
            if (!"0".equals(open) && !"1".equals(open)) {
                throw Fail.badParam("open");
            }
            if (greeting.length() > GREETING_LENGTH) {
                throw new Fail("104", "招呼最多" + GREETING_LENGTH + "个字");
            }
            if (setting == null) {
                setting = call.state.insert("shake_settings", "uid", uid);
            }
            setting.put("open", open);
            setting.put("greeting", greeting);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("open", setting == null ? "0" : text(setting.get("open")));
        answer.put("greeting", setting == null ? "" : text(setting.get("greeting")));
        return answer;
    }

    /**
     * act get: the caller's welcome words [{msg}]; act set: msgs (one a line) replace them, at most
     * three, each at most 20 characters, blank lines dropped
     */
    @Op("room-welcomeSetting.php")
    public Object welcomeSetting(Call call) {
        String uid = uid(call);
        if ("set".equals(call.require("act"))) {
            List<String> msgs = new ArrayList<>();
            for (String line : call.param("msgs", "").split("\n")) {
                if (!line.trim().isEmpty()) {
                    msgs.add(line.trim());
                }
            }
            if (msgs.size() > WELCOME_MAX) {
                throw new Fail("104", "最多" + WELCOME_MAX + "条欢迎语");
            }
            for (String msg : msgs) {
                if (msg.length() > WELCOME_LENGTH) {
                    throw new Fail("104", "每条欢迎语最多" + WELCOME_LENGTH + "个字");
                }
            }
            call.state.table("room_welcomes").removeIf(row -> uid.equals(text(row.get("uid"))));
            for (String msg : msgs) {
                call.state.insert("room_welcomes", "uid", uid, "msg", msg);
            }
            return new LinkedHashMap<String, Object>();
        }
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("room_welcomes", "uid", uid)) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("msg", text(row.get("msg")));
            list.add(item);
        }
        return list;
    }

    /** the caller's own room (he is its anchor) or Fail 104 */
    static Map<String, Object> ownRoom(Call call) {
        Map<String, Object> room = call.state.find("rooms", "ruid", uid(call));
        if (room == null) {
            throw new Fail("104", "您还不是签约主播");
        }
        return room;
    }

    /** act get: the caller's fans group {name, count}; act set: name of 1 to 4 characters */
    @Op("fansCard-fansGroupName.php")
    public Object fansGroupName(Call call) {
        Map<String, Object> room = ownRoom(call);
        if ("set".equals(call.require("act"))) {
            String name = call.require("name").trim();
            if (name.isEmpty() || name.length() > FANS_NAME_LENGTH) {
                throw new Fail("104", "粉丝团名称为1到" + FANS_NAME_LENGTH + "个字");
            }
            room.put("fb", name);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("name", "0".equals(text(room.get("fb"))) ? "" : text(room.get("fb")));
        answer.put("count", text(room.get("fbcf")).isEmpty() ? "0" : text(room.get("fbcf")));
        return answer;
    }

    /** joins the fans group of anchor ruid (FansCardUserDialog): not one's own, not twice */
    @Op("fansCard-joinFansGroup.php")
    public Object joinFansGroup(Call call) {
        String uid = uid(call);
        String ruid = call.require("ruid");
        Map<String, Object> room = call.state.find("rooms", "ruid", ruid);
        if (room == null || text(room.get("fb")).isEmpty()) {
            throw new Fail("105", "主播暂未开通粉丝团");
        }
        if (uid.equals(ruid)) {
            throw new Fail("104", "不能加入自己的粉丝团");
        }
        for (Map<String, Object> member : call.state.findAll("fans_members", "ruid", ruid)) {
            if (uid.equals(text(member.get("uid")))) {
                throw new Fail("104", "您已经是粉丝团成员");
            }
        }
        call.state.insert("fans_members", "ruid", ruid, "uid", uid);
        String count = text(room.get("fbcf"));
        room.put("fbcf", String.valueOf((count.isEmpty() ? 0 : Integer.parseInt(count)) + 1));
        return "";
    }

    /** the fans cards the caller holds: [{uid, rid, alias, isLive, wear}] */
    @Op("fansCard-getMyFansCards.php")
    public Object myFansCards(Call call) {
        String uid = uid(call);
        Map<String, Object> worn = call.state.find("fans_wears", "uid", uid);
        List<Object> cards = new ArrayList<>();
        for (Map<String, Object> member : call.state.findAll("fans_members", "uid", uid)) {
            String ruid = text(member.get("ruid"));
            Map<String, Object> anchor = call.state.user(ruid);
            Map<String, Object> room = call.state.find("rooms", "ruid", ruid);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("uid", ruid);
            card.put("rid", room == null ? "" : text(room.get("rid")));
            card.put("alias", anchor == null ? "" : text(anchor.get("alias")));
            card.put("isLive", room != null && "1".equals(text(room.get("live"))) ? "1" : "0");
            card.put("wear", worn != null && ruid.equals(text(worn.get("tuid"))) ? "1" : "0");
            cards.add(card);
        }
        return cards;
    }

    /** wears the fans card of anchor tuid (one must hold it); an empty tuid takes the worn one off */
    @Op("fansCard-wearFansCard.php")
    public Object wearFansCard(Call call) {
        String uid = uid(call);
        String tuid = call.param("tuid", "");
        call.state.table("fans_wears").removeIf(row -> uid.equals(text(row.get("uid"))));
        if (!tuid.isEmpty()) {
            boolean member = false;
            for (Map<String, Object> row : call.state.findAll("fans_members", "uid", uid)) {
                member |= tuid.equals(text(row.get("ruid")));
            }
            if (!member) {
                throw new Fail("104", "您还没有这个粉丝牌");
            }
            call.state.insert("fans_wears", "uid", uid, "tuid", tuid);
        }
        return new LinkedHashMap<String, Object>();
    }

    /** the banners (room_banners: ruid, pos, type, url, bannerimg, title) at pos of room ruid, or of every room */
    @Op("room-getBottomBanner.php")
    public Object bottomBanner(Call call) {
        String ruid = call.require("ruid");
        String pos = call.require("pos");
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("room_banners")) {
            String rowRuid = text(row.get("ruid"));
            if (pos.equals(text(row.get("pos"))) && (rowRuid.isEmpty() || rowRuid.equals(ruid))) {
                banners.add(row);
            }
        }
        return banners;
    }
}
