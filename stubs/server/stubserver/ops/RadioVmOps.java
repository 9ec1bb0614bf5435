/*
 * Stand-in for the app's backend (test class path): the voice (radio) room's operations that its
 * view models and use cases call. Over the chat socket: the anchor lets a queued user
 * onto a seat (voice_agree), changes how users get a seat (voice_wheatMode: freeMic "1" or "0"), a
 * red envelope sent in the room (room_redpacket: the sender's coin6 pays it), the fans list's 重置
 * (clear_charm_rank: the anchor clears the charm). Over padapi: the room's
 * naming figures, the mic users' charm (from the gifts they received in the room since the anchor
 * last cleared it; the room gets it (908) after each gift and each clearing) and clearing it, the
 * number of queued users, the room plugins, the anchor's fans card, ending a voice live, the stream
 * the user publishes, the gifts of an anchor's last show.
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
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;

public class RadioVmOps {

    private static final Gson GSON = new Gson();

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static long number(Object value) {
        String text = text(value).replaceAll("\\.0$", "");
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    /** the radio room of the anchor ruid */
    static Map<String, Object> roomOf(State state, String ruid) {
        Map<String, Object> room = state.find("radio_rooms", "ruid", ruid);
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        return room;
    }

    /** the caller must be the room's anchor */
    static void checkAnchor(Map<String, Object> user, Map<String, Object> room) {
        if (!text(user.get("uid")).equals(text(room.get("ruid")))) {
            throw new Fail("104", "没有权限");
        }
    }

    /** gift records of the room (the socket joins by rid or by the anchor's uid) */
    static List<Map<String, Object>> roomGifts(State state, Map<String, Object> room) {
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : state.table("room_gift_records")) {
            String rid = text(record.get("rid"));
            if (rid.equals(text(room.get("rid"))) || rid.equals(text(room.get("ruid")))) {
                records.add(record);
            }
        }
        return records;
    }

    /** the queued tuid takes his seat (or the first free one); only the anchor ({"tuid", "seat"}) */
    @ChatMessage("voice_agree")
    public Object agree(SocketCall call) {
        Map<String, Object> room = RadioRoomOps.room(call);
        checkAnchor(call.loginUser(), room);
        Map<String, Object> mic = RadioRoomOps.micOf(call.state, room, text(call.field("tuid")));
        if (mic == null || !RadioRoomOps.FLAG_APPLYING.equals(text(mic.get("flag")))) {
            throw new Fail("104", "不在排麦中");
        }
        String seat = text(call.field("seat"));
        int wheatNum = Integer.parseInt(text(room.get("wheatNum")));
        for (int i = 1; i <= wheatNum && seat.isEmpty(); i++) {
            if (!RadioRoomOps.seatTaken(call.state, room, String.valueOf(i))) {
                seat = String.valueOf(i);
            }
        }
        if (seat.isEmpty()) {
            throw new Fail("104", "麦位已满");
        }
        if (RadioRoomOps.seatTaken(call.state, room, seat)) {
            throw new Fail("104", "该麦位已有人");
        }
        mic.put("flag", RadioRoomOps.FLAG_ONLINE);
        mic.put("seat", seat);
        RadioRoomOps.pushMicList(call, room);
        return null;
    }

    /** the anchor makes the room free-mic ("1") or queued ("0") ({"tuid", "mode"}) */
    @ChatMessage("voice_wheatMode")
    public Object wheatMode(SocketCall call) {
        Map<String, Object> room = RadioRoomOps.room(call);
        checkAnchor(call.loginUser(), room);
        String mode = text(call.field("mode"));
        if (!"0".equals(mode) && !"1".equals(mode)) {
            throw new Fail("104", "参数错误");
        }
        room.put("freeMic", mode);
        return null;
    }

    /** a red envelope of coin six-coins in room rid: the sender's coin6 pays it; the answer is the new balance */
    @ChatMessage("room_redpacket")
    public Object redPacket(SocketCall call) {
        Map<String, Object> sender = call.loginUser();
        long coin = number(call.field("coin"));
        if (coin <= 0) {
            throw new Fail("104", "红包数量不正确");
        }
        long coin6 = number(sender.get("coin6"));
        if (coin > coin6) {
            throw new Fail("105", "您的六币余额不足，请充值");
        }
        sender.put("coin6", String.valueOf(coin6 - coin));
        call.state.insert("room_red_packets", "rid", text(call.field("rid")), "uid", text(sender.get("uid")),
                "coin", String.valueOf(coin), "tm", System.currentTimeMillis() / 1000);
        return Collections.singletonMap("coin6", text(sender.get("coin6")));
    }

    /**
     * the naming of room rid: all is the most one user gave in the room (what a new naming must
     * pass), give what the caller gave
     */
    @Op("voice-room-getNamingInfo.php")
    public Object namingInfo(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> room = call.state.find("radio_rooms", "rid", call.require("rid"));
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        Map<String, Long> bySender = new LinkedHashMap<>();
        for (Map<String, Object> record : roomGifts(call.state, room)) {
            bySender.merge(text(record.get("uid")), number(record.get("coin")), Long::sum);
        }
        long all = 0;
        for (long sum : bySender.values()) {
            all = Math.max(all, sum);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("all", String.valueOf(all));
        content.put("give", String.valueOf(bySender.getOrDefault(uid, 0L)));
        return content;
    }

    /** typeID of the mic users' charm (RadioFragment reads the whole message as RadioGiftListBean) */
    static final int TYPEID_MIC_CHARM = 908;

    /** the mic users' charm as RadioGiftListBean's content: a JSON list text of {uid, name, headPic, charm} */
    static Map<String, Object> charm(State state, Map<String, Object> room) {
        long clearedAt = number(room.get("charmClearedAt"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> mic : RadioRoomOps.mics(state, room)) {
            if (!RadioRoomOps.FLAG_ONLINE.equals(text(mic.get("flag")))) {
                continue;
            }
            long sum = 0;
            for (Map<String, Object> record : roomGifts(state, room)) {
                if (text(mic.get("uid")).equals(text(record.get("tuid"))) && number(record.get("tm")) >= clearedAt) {
                    sum += number(record.get("coin"));
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", text(mic.get("uid")));
            item.put("name", text(mic.get("alias")));
            item.put("headPic", text(mic.get("picuser")));
            item.put("charm", String.valueOf(sum));
            list.add(item);
        }
        return Collections.singletonMap("content", GSON.toJson(list));
    }

    /** the room's message of its mic users' charm (908): {typeID, content} with charm's content */
    static Map<String, Object> charmMessage(State state, Map<String, Object> room) {
        return SocketServer.message(TYPEID_MIC_CHARM, charm(state, room).get("content"));
    }

    /** the charm of the mic users in the anchor ruid's room */
    @Op("voice-room-getMicCharm.php")
    public Object micCharm(Call call) {
        return charm(call.state, roomOf(call.state, call.require("ruid")));
    }

    /** the anchor ruid clears his room's charm: gifts before now no longer count */
    @Op("voice-room-clearCharm.php")
    public Object clearCharm(Call call) {
        Map<String, Object> room = roomOf(call.state, call.require("ruid"));
        checkAnchor(call.loginUser(), room);
        room.put("charmClearedAt", System.currentTimeMillis() / 1000 + 1);
        call.backend.chat.toRoom(text(room.get("rid")), charmMessage(call.state, room));
        return charm(call.state, room);
    }

    /**
     * the fans list's 重置: the compere (the anchor of the room the socket joined) clears its
     * current charm as voice-room-clearCharm.php does; the room gets it (908)
     */
    @ChatMessage("clear_charm_rank")
    public Object clearCharmRank(SocketCall call) {
        Map<String, Object> room = RadioRoomOps.room(call);
        checkAnchor(call.loginUser(), room);
        room.put("charmClearedAt", System.currentTimeMillis() / 1000 + 1);
        call.server.toRoom(text(room.get("rid")), charmMessage(call.state, room));
        return charm(call.state, room);
    }

    /** how many users wait for a seat in the anchor ruid's room: {num} */
    @Op("voice-room-getApplyNum.php")
    public Object applyNum(Call call) {
        Map<String, Object> room = roomOf(call.state, call.require("ruid"));
        int num = 0;
        for (Map<String, Object> mic : RadioRoomOps.mics(call.state, room)) {
            if (RadioRoomOps.FLAG_APPLYING.equals(text(mic.get("flag")))) {
                num++;
            }
        }
        return Collections.singletonMap("num", String.valueOf(num));
    }

    /** the voice room's plugins (room_plugins): {list: [{id, title, icon, url}]} */
    @Op("voice-room-getPlugin.php")
    public Object plugins(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("room_plugins")) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String key : new String[]{"id", "title", "icon", "url"}) {
                item.put(key, text(row.get(key)));
            }
            list.add(item);
        }
        return Collections.singletonMap("list", list);
    }

    /** the caller's fans card (fans_cards): {cur: its name, "" while he has none} */
    @Op("fansCard-getApplyStatus.php")
    public Object fansCardStatus(Call call) {
        Map<String, Object> card = call.state.find("fans_cards", "uid", text(call.loginUser().get("uid")));
        return Collections.singletonMap("cur", card == null ? "" : text(card.get("name")));
    }

    /** the caller ends the live of his voice room; the seats are emptied */
    @Op("voice-room-stopLive.php")
    public Object stopLive(Call call) {
        Map<String, Object> room = roomOf(call.state, text(call.loginUser().get("uid")));
        if ("0".equals(text(room.get("live")))) {
            throw new Fail("104", "直播已结束");
        }
        room.put("live", "0");
        call.state.table("radio_mics").removeAll(RadioRoomOps.mics(call.state, room));
        return "直播已结束";
    }

    /** the stream the caller publishes now (live_streams): {liveId}, "" when none */
    @Op("voice-room-isPlayVideo.php")
    public Object isPlayVideo(Call call) {
        Map<String, Object> stream = call.state.find("live_streams", "uid", text(call.loginUser().get("uid")));
        return Collections.singletonMap("liveId", stream == null ? "" : text(stream.get("name")));
    }

    /** the gifts the anchor ruid got in his last show (the liveid of his latest gift), oldest first */
    @Op("live-getRePlayGift.php")
    public Object rePlayGift(Call call) {
        String ruid = call.require("ruid");
        List<Map<String, Object>> records = call.state.findAll("room_gift_records", "tuid", ruid);
        String liveid = null;
        long latest = -1;
        for (Map<String, Object> record : records) {
            if (number(record.get("tm")) >= latest) {
                latest = number(record.get("tm"));
                liveid = text(record.get("liveid"));
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (text(record.get("liveid")).equals(liveid)) {
                Map<String, Object> gift = new LinkedHashMap<>();
                gift.put("fid", number(record.get("uid")));
                gift.put("tid", number(ruid));
                gift.put("tm", number(record.get("tm")));
                gift.put("giftCoin", text(record.get("coin")));
                list.add(gift);
            }
        }
        list.sort((a, b) -> Long.compare((Long) a.get("tm"), (Long) b.get("tm")));
        return list;
    }
}
