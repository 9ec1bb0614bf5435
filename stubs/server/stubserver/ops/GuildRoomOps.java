/*
 * Stand-in for the app's backend (test class path): the guild voice room beside its room info
 * (VoiceOps) and seats (VoiceRoomOps). The guild's hosts ("voice_guild_hosts") and the room's gift
 * kinds ("voice_guild_gifts", each with the numbers it is sent in) are seeded by seed/guildroom.json.
 * On the chat socket: a public chat line (msg_guildroom) goes to everyone in the room; a gift
 * (prop_guildgift) costs its price times the number in the sender's voice coins, adds to the
 * sender's place in the room's contribution rank ("voice_room_rank") and shows in the room.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GuildRoomOps {

    static final int TYPEID_GIFT = 201;
    static final int TYPEID_MONEY = 201003;

    /** a guild's hosts, a page ("p", "size") at a time */
    @Op("yl-getGuildUserList.php")
    public Object guildUserList(Call call) {
        List<Map<String, Object>> hosts = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("voice_guild_hosts", "gid", call.require("gid"))) {
            Map<String, Object> voice = VoiceOps.voiceUserBySid(call.state, VoiceOps.text(row.get("sid")));
            if (voice == null) {
                continue;
            }
            Map<String, Object> card = VoiceOps.actorCard(call.state, voice);
            int price = 0;
            for (Map<String, Object> skill : VoiceOps.skills(call.state, VoiceOps.text(voice.get("sid")))) {
                int skillPrice = VoiceOps.number(skill.get("price"));
                price = price == 0 ? skillPrice : Math.min(price, skillPrice);
            }
            card.put("price", String.valueOf(price));
            card.put("lastm", VoiceOps.text(voice.get("lastm")));
            hosts.add(card);
        }
        int page = Math.max(1, VoiceOps.number(call.param("p", "1")));
        int size = Math.max(1, VoiceOps.number(call.param("size", "20")));
        return hosts.subList(Math.min(hosts.size(), (page - 1) * size), Math.min(hosts.size(), page * size));
    }

    /**
     * the room's gift kinds as the gift box reads them: per kind a gift of number 0 (how a received
     * gift is shown) and one per number it is sent in
     */
    static List<Map<String, Object>> giftTypes(State state) {
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> row : state.table("voice_guild_gifts")) {
            Map<String, Object> pic = new LinkedHashMap<>();
            for (String key : new String[]{"img", "img2x", "img3x"}) {
                pic.put(key, VoiceOps.text(row.get("img")));
            }
            List<Map<String, Object>> gifts = new ArrayList<>();
            List<Object> nums = new ArrayList<>();
            nums.add("0");
            nums.addAll(row.get("nums") instanceof List ? (List<?>) row.get("nums") : new ArrayList<>());
            for (Object num : nums) {
                Map<String, Object> gift = new LinkedHashMap<>();
                gift.put("num", VoiceOps.number(num));
                gift.put("mpic", pic);
                gifts.add(gift);
            }
            Map<String, Object> type = new LinkedHashMap<>();
            type.put("id", VoiceOps.text(row.get("id")));
            type.put("title", VoiceOps.text(row.get("title")));
            type.put("price", VoiceOps.number(row.get("price")));
            type.put("giftInfo", gifts);
            types.add(type);
        }
        return types;
    }

    /** a user's card in a guild room: the voice profile, whether the user is muted in the room ("isAllowChat" "1") */
    @Op("yl-profile-getUserDetailInfo.php")
    public Object userDetailInfo(Call call) {
        String uid = call.require("uid");
        Map<String, Object> user = call.state.user(uid);
        Map<String, Object> voice = call.state.find("voice_users", "uid", uid);
        if (user == null && voice == null) {
            throw new Fail(VoiceOps.FLAG_REFUSED, "用户不存在");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("uid", uid);
        bean.put("alias", VoiceOps.text(voice != null ? voice.get("alias") : user.get("alias")));
        bean.put("avatar", VoiceOps.text(voice != null ? voice.get("avatar") : user.get("picuser")));
        bean.put("sex", VoiceOps.text(voice == null ? "" : voice.get("sex")));
        boolean actor = voice != null && "1".equals(VoiceOps.text(voice.get("ga")));
        bean.put("utype", actor ? "0" : "1");
        if (actor) {
            Map<String, Object> card = VoiceOps.actorCard(call.state, voice);
            bean.put("sid", card.get("sid"));
            bean.put("orders", card.get("orders"));
            bean.put("intro", VoiceOps.text(voice.get("intro")));
            List<Map<String, Object>> tags = new ArrayList<>();
            for (Object name : (List<?>) card.get("tags")) {
                tags.add(java.util.Collections.singletonMap("name", name));
            }
            bean.put("tags", tags);
            bean.put("skills", card.get("skills"));
        } else {
            bean.put("sid", voice == null ? "" : VoiceOps.text(voice.get("sid")));
        }
        bean.put("isAllowChat", call.state.find("voice_room_muted", "key", call.param("rid", "") + "/" + uid) == null ? "0" : "1");
        return bean;
    }

    /** a public chat line {"m": text} in the guild room; visitors may not speak, an empty line is refused */
    @ChatMessage("msg_guildroom")
    public Object publicLine(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        String text = call.field("m");
        if (text == null || text.trim().isEmpty()) {
            throw Fail.badParam("m");
        }
        Map<String, Object> line = call.state.insert("room_messages", "rid", call.session.rid,
                "fid", VoiceOps.text(user.get("uid")), "from", VoiceOps.text(user.get("alias")), "tid", "", "to", "",
                "content", text, "tm", System.currentTimeMillis() / 1000);
        call.server.toRoom(call.session.rid, RoomOps.publicChat(line));
        return "";
    }

    /** a gift {"t": to uid, "i": gift kind, "n": number} sent in the guild room with the sender's voice coins */
    @ChatMessage("prop_guildgift")
    public Object sendGift(SocketCall call) {
        Map<String, Object> sender = call.loginUser();
        Map<String, Object> kind = call.state.find("voice_guild_gifts", "id", VoiceOps.text(call.field("i")));
        int num = VoiceOps.number(VoiceOps.text(call.field("n")).replaceAll("\\.0$", ""));
        if (kind == null || num <= 0) {
            throw new Fail("104", "礼物不存在");
        }
        Map<String, Object> receiver = call.state.user(VoiceOps.text(call.field("t")));
        if (receiver == null) {
            throw new Fail("104", "收礼的用户不存在");
        }
        Map<String, Object> voice = call.state.find("voice_users", "uid", VoiceOps.text(sender.get("uid")));
        int cost = VoiceOps.number(kind.get("price")) * num;
        int coins = voice == null ? 0 : VoiceOps.number(voice.get("shengcoin"));
        if (voice == null || cost > coins) {
            throw new Fail(VoiceOps.FLAG_NO_COIN, "您的声币余额不足，请充值");
        }
        voice.put("shengcoin", String.valueOf(coins - cost));
        String rid = call.session.rid;
        Map<String, Object> rank = null;
        for (Map<String, Object> row : call.state.findAll("voice_room_rank", "gid", rid)) {
            if (VoiceOps.text(sender.get("rid")).equals(VoiceOps.text(row.get("rid")))) {
                rank = row;
            }
        }
        if (rank == null) {
            rank = call.state.insert("voice_room_rank", "gid", rid, "rid", VoiceOps.text(sender.get("rid")),
                    "alias", VoiceOps.text(sender.get("alias")), "userpic", VoiceOps.text(sender.get("picuser")), "money", "0");
        }
        rank.put("money", String.valueOf(VoiceOps.number(rank.get("money")) + cost));

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("item", VoiceOps.text(kind.get("id")));
        content.put("num", num);
        content.put("msg", VoiceOps.text(kind.get("title")));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeID", String.valueOf(TYPEID_GIFT));
        message.put("tm", System.currentTimeMillis() / 1000);
        message.put("fid", VoiceOps.number(sender.get("uid")));
        message.put("frid", VoiceOps.number(sender.get("rid")));
        message.put("from", VoiceOps.text(sender.get("alias")));
        message.put("tid", VoiceOps.number(receiver.get("uid")));
        message.put("trid", VoiceOps.number(receiver.get("rid")));
        message.put("to", VoiceOps.text(receiver.get("alias")));
        message.put("content", content);
        call.server.toRoom(rid, message);

        Map<String, Object> money = new LinkedHashMap<>();
        money.put("coin", voice.get("shengcoin"));
        call.server.toUser(VoiceOps.text(sender.get("uid")), SocketServer.message(TYPEID_MONEY, money));
        return "";
    }
}
