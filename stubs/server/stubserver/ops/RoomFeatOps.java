/*
 * Stand-in for the app's backend (test class path): the operations of the room features
 * (group call: the anchor's groups and the application to join one; the follow bubble's command:
 * follow the anchor and take his fans card) and its chat-socket messages
 * (a gift sent in a room: the sender's six-coin balance is checked and lowered, and the room is
 * told; the room's voice-link queue: apply, cancel, the anchor's agreement, sound on and off;
 * the anchor's turntable lottery: begin one, list the room's running ones, join one, its draw when
 * its time is up; the anchor's song list:
 * add, edit, put on top, delete).
 */
package stubserver.ops;

import stubserver.Backend;
import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;
import stubserver.SocketServer;
import stubserver.Startable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RoomFeatOps implements Startable {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the groups of the anchor tuid, each with whether the caller is in it */
    @Op("im-group-roomGroupList.php")
    public Object roomGroupList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> group : call.state.findAll("groups", "owner", call.require("tuid"))) {
            String gid = text(group.get("gid"));
            boolean in = false;
            for (Map<String, Object> member : call.state.findAll("group_members", "gid", gid)) {
                in |= uid.equals(text(member.get("uid")));
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gid", gid);
            item.put("alias", text(group.get("alias")));
            item.put("isIn", in ? "1" : "0");
            list.add(item);
        }
        return list;
    }

    /** the caller asks to join group gid; the group's owner sees the application */
    @Op("im-group-apply.php")
    public Object applyGroup(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String gid = call.require("gid");
        if (call.state.find("groups", "gid", gid) == null) {
            throw new Fail("105", "群不存在");
        }
        for (Map<String, Object> member : call.state.findAll("group_members", "gid", gid)) {
            if (uid.equals(text(member.get("uid")))) {
                throw new Fail("105", "你已在该群内");
            }
        }
        for (Map<String, Object> apply : call.state.findAll("group_applies", "gid", gid)) {
            if (uid.equals(text(apply.get("uid")))) {
                return "已申请，请等待群主审核";
            }
        }
        call.state.insert("group_applies", "gid", gid, "uid", uid);
        return "申请已发送";
    }

    /**
     * a command the room page asks for in room rid (ruid): cuteFansBrand (the follow bubble) makes the
     * caller follow the anchor and hands him the anchor's fans card (he joins the fans group, where the
     * anchor has opened one); "1" while following, as user-addFollow.php answers
     */
    @Op("coop-mobile-remoteCommander.php")
    public Object remoteCommander(Call call) {
        String uid = text(call.loginUser().get("uid"));
        if (!"cuteFansBrand".equals(call.require("command"))) {
            throw new Fail("104", "不支持的指令");
        }
        Map<String, Object> room = RoomOps.room(call.state, call.param("rid", ""), call.param("ruid", ""));
        String ruid = text(room.get("ruid"));
        if (uid.equals(ruid)) {
            throw new Fail("107", "不能关注自己");
        }
        if (!RoomOps.isFollowing(call.state, uid, ruid)) {
            call.state.insert("follows", "uid", uid, "tuid", ruid);
        }
        boolean member = false;
        for (Map<String, Object> row : call.state.findAll("fans_members", "ruid", ruid)) {
            member |= uid.equals(text(row.get("uid")));
        }
        if (!member && !text(room.get("fb")).isEmpty()) {
            call.state.insert("fans_members", "ruid", ruid, "uid", uid);
            String count = text(room.get("fbcf"));
            room.put("fbcf", String.valueOf((count.isEmpty() ? 0 : Integer.parseInt(count)) + 1));
        }
        return "1";
    }

    /** typeID of a gift shown in the room (ChatReceiverManager / GiftBeanManager) */
    static final int TYPEID_GIFT = 201;

    /**
     * A gift sent in the sender's room: the gift's price times the number leaves the sender's
     * coin6 (refused with 105 when it is more than the balance), the receiver's wealth grows and
     * the room gets the gift message. The answer is the sender's new balance.
     */
    @ChatMessage("send_gift")
    public Object sendGift(SocketCall call) {
        Map<String, Object> sender = call.loginUser();
        String gid = call.field("gid");
        Map<String, Object> gift = call.state.find("gifts", "id", gid);
        if (gift == null) {
            throw new Fail("104", "礼物不存在");
        }
        long num = Long.parseLong(text(call.field("num")).isEmpty() ? "0" : text(call.field("num")).replaceAll("\\.0$", ""));
        if (num <= 0) {
            throw new Fail("104", "礼物数量不正确");
        }
        long cost = Long.parseLong(text(gift.get("price"))) * num;
        long coin6 = Long.parseLong(text(sender.get("coin6")).isEmpty() ? "0" : text(sender.get("coin6")));
        if (cost > coin6) {
            throw new Fail("105", "您的六币余额不足，请充值");
        }
        String tid = text(call.field("tid"));
        Map<String, Object> receiver = call.state.user(tid);
        if (receiver == null) {
            throw new Fail("104", "收礼的用户不存在");
        }
        sender.put("coin6", String.valueOf(coin6 - cost));
        long wealth = text(receiver.get("wealth")).isEmpty() ? 0 : Long.parseLong(text(receiver.get("wealth")));
        receiver.put("wealth", String.valueOf(wealth + cost));
        // the record the anchor's fans ranks are summed from (RoomOps.fansRankList)
        Map<String, Object> room = call.state.find("rooms", "rid", call.session.rid);
        call.state.insert("room_gift_records", "uid", text(sender.get("uid")), "tuid", tid, "rid", call.session.rid,
                "liveid", room == null ? "" : text(room.get("liveid")), "coin", String.valueOf(cost),
                "tm", System.currentTimeMillis() / 1000);

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("item", Integer.parseInt(gid));
        content.put("num", num);
        content.put("msg", text(gift.get("title")));
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeID", TYPEID_GIFT);
        message.put("tm", System.currentTimeMillis() / 1000);
        message.put("fid", Long.parseLong(text(sender.get("uid"))));
        message.put("frid", Long.parseLong(text(sender.get("rid"))));
        message.put("from", text(sender.get("alias")));
        message.put("to", text(receiver.get("alias")));
        message.put("tid", Long.parseLong(tid));
        message.put("trid", Long.parseLong(text(receiver.get("rid"))));
        message.put("coin6Rank", text(sender.get("coin6rank")).isEmpty() ? "0" : text(sender.get("coin6rank")));
        message.put("coin6pic", "");
        message.put("content", content);
        call.server.toRoom(call.session.rid, message);
        GiftCounterOps.countGift(call, gid, num);
        MultiGameOps.countGift(call, text(sender.get("uid")), tid, cost);
        // in a voice room the gift raised the mic users' charm: the room gets it
        Map<String, Object> radioRoom = call.state.find("radio_rooms", "rid", call.session.rid);
        if (radioRoom != null) {
            call.server.toRoom(call.session.rid, RadioVmOps.charmMessage(call.state, radioRoom));
        }

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("coin6", text(sender.get("coin6")));
        return answer;
    }

    /** typeID of the room's voice-link queue (VoiceConnectViewModel) */
    static final int TYPEID_VOICE_CONNECT = 865;

    /**
     * The voice-link queue of the sender's room: "apply" puts the caller in the queue (flag 0),
     * "cancel" takes uid out (the caller himself or the anchor), "agree" links uid (anchor only,
     * flag 1), "sound" turns uid's sound on or off (uid himself or the anchor). Every change goes
     * to the room as the whole queue, keyed by the anchor's uid.
     */
    @ChatMessage("voice_connect")
    public Object voiceConnect(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String rid = call.session.rid;
        Map<String, Object> room = call.state.find("rooms", "rid", rid);
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        String ruid = text(room.get("ruid"));
        boolean anchor = uid.equals(ruid);
        String act = text(call.field("act"));
        String target = call.field("uid") == null || call.field("uid").isEmpty() ? uid : call.field("uid");
        Map<String, Object> entry = null;
        for (Map<String, Object> row : call.state.findAll("voice_connect", "rid", rid)) {
            if (target.equals(text(row.get("uid")))) {
                entry = row;
            }
        }
        switch (act) {
            case "apply":
                if (anchor) {
                    throw new Fail("104", "主播不能申请连麦");
                }
                if (entry != null) {
                    throw new Fail("104", "你已在麦序中");
                }
                VoiceSettingOps.checkApply(call, rid, uid);
                call.state.insert("voice_connect", "rid", rid, "uid", uid, "alias", text(user.get("alias")),
                        "picuser", text(user.get("picuser")), "urid", text(user.get("rid")), "flag", "0", "sound", "1");
                break;
            case "cancel":
            case "agree":
            case "sound":
                if (entry == null) {
                    throw new Fail("104", "不在麦序中");
                }
                if (!anchor && ("agree".equals(act) || !target.equals(uid))) {
                    throw new Fail("104", "没有权限");
                }
                if ("cancel".equals(act)) {
                    call.state.table("voice_connect").remove(entry);
                } else if ("agree".equals(act)) {
                    entry.put("flag", "1");
                } else {
                    entry.put("sound", "1".equals(call.field("sound")) ? "1" : "0");
                }
                break;
            case "setting":
                return VoiceSettingOps.setting(call, anchor, rid);
            default:
                throw new Fail("104", "unknown act " + act);
        }
        List<Map<String, Object>> queue = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("voice_connect", "rid", rid)) {
            Map<String, Object> item = new LinkedHashMap<>(row);
            item.remove("rid");
            item.put("rid", item.remove("urid"));
            queue.add(item);
        }
        Map<String, Object> voiceList = new LinkedHashMap<>();
        voiceList.put(ruid, queue);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("voiceList", voiceList);
        call.server.toRoom(rid, stubserver.SocketServer.message(TYPEID_VOICE_CONNECT, content));
        return "ok";
    }

    /** the caller, who must be the anchor of his room */
    static Map<String, Object> anchor(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> room = call.state.find("rooms", "rid", call.session.rid);
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        if (!text(user.get("uid")).equals(text(room.get("ruid")))) {
            throw new Fail("104", "没有权限");
        }
        return user;
    }

    /** how long a turntable lottery runs before it is drawn, in seconds (this stand-in's choice) */
    static final long LOTTERY_SECONDS = 180;

    /** the winner counts and the conditions to take part that an anchor may choose (this stand-in's choice) */
    static final String[] LOTTERY_NUMS = {"1", "3", "5", "10"};
    static final String[][] LOTTERY_TYPES = {{"0", "所有观众"}, {"1", "关注主播"}};

    /**
     * What an anchor may begin a lottery with, as the room info's lotteryGameInfo (LotteryGameInfoBean):
     * the gifts as prizes, the winner counts and the conditions.
     */
    static Map<String, Object> lotteryGameInfo(stubserver.State state) {
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> gift : state.table("gifts")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", text(gift.get("id")));
            item.put("name", text(gift.get("title")));
            item.put("price", text(gift.get("price")));
            items.add(item);
        }
        List<Object> types = new ArrayList<>();
        for (String[] type : LOTTERY_TYPES) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", type[0]);
            item.put("name", type[1]);
            types.add(item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("item", items);
        info.put("nums", java.util.Arrays.asList(LOTTERY_NUMS));
        info.put("type", types);
        return info;
    }

    /**
     * The anchor begins a lottery in his room: a gift as the prize, the number of winners and the
     * condition to take part. The answer is the game as the room's list shows it.
     */
    @ChatMessage("lottery_begin")
    public Object lotteryBegin(SocketCall call) {
        Map<String, Object> user = anchor(call);
        String prize = text(call.field("prize"));
        if (call.state.find("gifts", "id", prize) == null) {
            throw new Fail("104", "奖品不存在");
        }
        String num = text(call.field("num"));
        if (!num.matches("[1-9][0-9]{0,3}")) {
            throw new Fail("104", "中奖人数不正确");
        }
        String typeName = "";
        for (String[] type : LOTTERY_TYPES) {
            typeName = type[0].equals(text(call.field("require"))) ? type[1] : typeName;
        }
        Map<String, Object> game = call.state.insert("lottery_games", "gid", call.state.newId(), "rid", call.session.rid,
                "uid", text(user.get("uid")), "itemId", prize, "nums", num, "type", text(call.field("require")),
                "end", System.currentTimeMillis() / 1000 + LOTTERY_SECONDS, "ualias", text(user.get("alias")), "typename", typeName);
        // the room sees the new lottery (legacy room: ChatReceiverManager.TYPEID_LOTTERY_GAME)
        call.server.toRoom(call.session.rid, SocketServer.message(1641, lotteryGame(game, null)));
        return lotteryGame(game, null);
    }

    /**
     * Each second, every lottery whose end has come and that is not drawn yet is drawn: up to nums
     * of its players win, at random, and the room gets the drawn game with the winners (1641, isEnd "1").
     */
    @Override
    public void start(Backend backend) {
        ScheduledExecutorService draws = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "stubserver-lottery");
            thread.setDaemon(true);
            return thread;
        });
        draws.scheduleWithFixedDelay(() -> {
            synchronized (backend.state) {
                long now = System.currentTimeMillis() / 1000;
                try {
                    for (Map<String, Object> game : new ArrayList<>(backend.state.table("lottery_games"))) {
                        if (((Number) game.get("end")).longValue() <= now && !game.containsKey("userList")) {
                            draw(backend, game);
                        }
                    }
                } catch (RuntimeException e) {
                    // a table changed meanwhile (tests change it outside the lock): the next second tries again
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    static void draw(Backend backend, Map<String, Object> game) {
        List<String> players = new ArrayList<>();
        for (Map<String, Object> play : backend.state.findAll("lottery_plays", "gid", text(game.get("gid")))) {
            players.add(text(play.get("uid")));
        }
        Collections.shuffle(players);
        StringBuilder winners = new StringBuilder();
        for (String uid : players.subList(0, Math.min(players.size(), Integer.parseInt(text(game.get("nums")))))) {
            winners.append(',').append(uid);
        }
        game.put("userList", winners.toString());
        backend.chat.toRoom(text(game.get("rid")), SocketServer.message(1641, lotteryGame(game, null)));
    }

    /**
     * A user in the room joins one of its lotteries (gid) not drawn yet, once; a lottery for the
     * anchor's followers takes only a follower. He gets the room's list again, showing that he joined.
     */
    @ChatMessage("lottery_join")
    public Object lotteryJoin(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String gid = text(call.field("gid"));
        Map<String, Object> game = call.state.find("lottery_games", "gid", gid);
        if (game == null || !text(game.get("rid")).equals(call.session.rid)
                || ((Number) game.get("end")).longValue() <= System.currentTimeMillis() / 1000) {
            throw new Fail("104", "抽奖已结束");
        }
        if ("1".equals(text(game.get("type"))) && !RoomOps.isFollowing(call.state, uid, text(game.get("uid")))) {
            throw new Fail("104", "关注主播后才能参与");
        }
        if (plays(call.state, gid, uid) > 0) {
            throw new Fail("104", "你已参与过了");
        }
        call.state.insert("lottery_plays", "gid", gid, "uid", uid);
        lotteryGetGame(call);
        return null;
    }

    static int plays(stubserver.State state, String gid, String uid) {
        int plays = 0;
        for (Map<String, Object> play : state.findAll("lottery_plays", "gid", gid)) {
            plays += uid.equals(text(play.get("uid"))) ? 1 : 0;
        }
        return plays;
    }

    /** the lotteries of the caller's room that are not drawn yet */
    @ChatMessage("lottery_getGame")
    public Object lotteryGetGame(SocketCall call) {
        call.loginUser();
        long now = System.currentTimeMillis() / 1000;
        List<Object> games = new ArrayList<>();
        for (Map<String, Object> game : call.state.findAll("lottery_games", "rid", call.session.rid)) {
            if (((Number) game.get("end")).longValue() > now) {
                games.add(lotteryGame(game, plays(call.state, text(game.get("gid")), call.session.uid)));
            }
        }
        // also pushed to the asker (legacy room: ChatReceiverManager.TYPEID_LOTTERY_GAME_LIST)
        call.server.toUserInRoom(call.session.rid, call.session.uid, SocketServer.message(1642, games));
        return games;
    }

    /** the game as the room's list reads it (LotteryGameBean); with plays, whether and how often the asker joined */
    static Map<String, Object> lotteryGame(Map<String, Object> game, Integer plays) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("gid", text(game.get("gid")));
        bean.put("uid", text(game.get("uid")));
        // a gift as the prize (gtype "0"), who began it and the condition's name (the room's lottery list)
        bean.put("gtype", "0");
        bean.put("ualias", text(game.get("ualias")));
        bean.put("typename", text(game.get("typename")));
        // drawn: the winners, each after a comma
        bean.put("isEnd", game.containsKey("userList") ? "1" : "0");
        bean.put("userList", text(game.get("userList")));
        bean.put("nums", text(game.get("nums")));
        bean.put("type", text(game.get("type")));
        bean.put("ltm", String.valueOf(Math.max(0, ((Number) game.get("end")).longValue() - System.currentTimeMillis() / 1000)));
        Map<String, Object> prize = new LinkedHashMap<>();
        prize.put("itemId", text(game.get("itemId")));
        // one gift for each winner
        prize.put("nums", text(game.get("nums")));
        bean.put("prize", prize);
        // one join per user
        bean.put("isOnly", "1");
        if (plays != null) {
            bean.put("isPlay", plays > 0 ? "1" : "0");
            bean.put("playNums", String.valueOf(plays));
        }
        return bean;
    }

    /** the anchor adds a song (title, singer) to his room's song list; the answer is the new song */
    @ChatMessage("song_add")
    public Object songAdd(SocketCall call) {
        Map<String, Object> user = anchor(call);
        String title = text(call.field("title")).trim();
        String singer = text(call.field("singer")).trim();
        if (title.isEmpty() || singer.isEmpty()) {
            throw new Fail("104", "不能为空，请输入");
        }
        Map<String, Object> song = call.state.insert("songs", "id", call.state.newId(), "rid", call.session.rid,
                "uid", text(user.get("uid")), "mscName", title, "mscFirst", singer, "status", "0");
        return song("add", song);
    }

    /** the anchor changes the title and singer of song id in his list */
    @ChatMessage("song_update")
    public Object songUpdate(SocketCall call) {
        anchor(call);
        Map<String, Object> song = roomSong(call);
        String title = text(call.field("title")).trim();
        String singer = text(call.field("singer")).trim();
        if (title.isEmpty() || singer.isEmpty()) {
            throw new Fail("104", "不能为空，请输入");
        }
        song.put("mscName", title);
        song.put("mscFirst", singer);
        return song("update", song);
    }

    /** the anchor puts song id first in his list (status "1") or deletes it (status "2") */
    @ChatMessage("song_topOrDelete")
    public Object songTopOrDelete(SocketCall call) {
        anchor(call);
        Map<String, Object> song = roomSong(call);
        List<Map<String, Object>> songs = call.state.table("songs");
        String status = text(call.field("status"));
        if ("1".equals(status)) {
            songs.remove(song);
            songs.add(0, song);
        } else if ("2".equals(status)) {
            songs.remove(song);
        } else {
            throw new Fail("104", "unknown status " + status);
        }
        song.put("status", status);
        return song("1".equals(status) ? "top" : "delete", song);
    }

    static Map<String, Object> roomSong(SocketCall call) {
        for (Map<String, Object> song : call.state.findAll("songs", "rid", call.session.rid)) {
            if (text(song.get("id")).equals(call.field("id"))) {
                return song;
            }
        }
        throw new Fail("104", "歌曲不存在");
    }

    static Map<String, Object> song(String songStatus, Map<String, Object> song) {
        Map<String, Object> bean = new LinkedHashMap<>(song);
        bean.remove("rid");
        bean.put("song_status", songStatus);
        return bean;
    }
}
