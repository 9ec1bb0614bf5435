/*
 * Stand-in for the app's backend (test class path): the room's operations (entering a
 * room, its stream address, sofa, follows, say-hi, invites, account switch) and the room chat
 * socket's messages (the room's permissions after login, public chat lines).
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

public class RoomOps {

    /** typeIDs of the room chat socket (ChatReceiverManager) */
    static final int TYPEID_PUBLIC_CHAT = 101;
    static final int TYPEID_AUTH_INIT = 408;

    /** the room of this rid or, without one, of this anchor uid; Fail 105 when there is none */
    static Map<String, Object> room(State state, String rid, String ruid) {
        Map<String, Object> room = rid != null && !rid.isEmpty() ? state.find("rooms", "rid", rid) : null;
        if (room == null && ruid != null && !ruid.isEmpty()) {
            room = state.find("rooms", "ruid", ruid);
        }
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        return room;
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the room as WrapRoomInfo reads it: anchor, live stream, params, the last public lines */
    @Op("coop-mobile-inroom.php")
    public Object inRoom(Call call) {
        Map<String, Object> room = room(call.state, call.param("rid"), call.param("ruid"));
        String rid = text(room.get("rid"));
        String ruid = text(room.get("ruid"));
        Map<String, Object> anchor = call.state.user(ruid);

        Map<String, Object> uoption = new LinkedHashMap<>();
        uoption.put("picuser", anchor == null ? "" : text(anchor.get("picuser")));
        uoption.put("usertype", "0");
        uoption.put("livetype", "1");
        Map<String, Object> roominfo = new LinkedHashMap<>();
        roominfo.put("id", ruid);
        roominfo.put("rid", rid);
        roominfo.put("alias", anchor == null ? "" : text(anchor.get("alias")));
        roominfo.put("uoption", uoption);
        roominfo.put("rtype", text(room.get("tplType")));
        roominfo.put("wealthrank", text(room.get("wealthrank")));
        roominfo.put("province", text(room.get("province")));

        boolean live = "1".equals(text(room.get("live")));
        Map<String, Object> liveinfo = new LinkedHashMap<>();
        liveinfo.put("id", text(room.get("liveid")));
        liveinfo.put("flvtitle", live ? text(room.get("flvtitle")) : "");
        liveinfo.put("isvideo", live ? text(room.get("isvideo")) : "0");
        liveinfo.put("videotype", "0");
        // the gifts the anchor got in all (the legacy game room counts on from it)
        liveinfo.put("allgetnum", String.valueOf(call.state.findAll("room_gift_records", "rid", rid).size()));
        // the mini game the room runs, with its players (the voice room asks them in)
        liveinfo.put("zegoMinigame", RoomGameOps.miniGame(call.state, rid));

        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fb", text(room.get("fb")));
        params.put("fbcf", text(room.get("fbcf")));
        params.put("sofa", new LinkedHashMap<>());
        // the private chat's notice (the legacy game room shows it first)
        params.put("privnote", text(room.get("privnote")));

        List<Map<String, Object>> publicMessages = new ArrayList<>();
        for (Map<String, Object> message : call.state.findAll("room_messages", "rid", rid)) {
            publicMessages.add(publicChat(message));
        }

        Map<String, Object> info = new LinkedHashMap<>();
        info.put("roominfoBean", roominfo);
        info.put("liveinfoBean", liveinfo);
        info.put("roomParamInfoBean", params);
        info.put("tplType", text(room.get("tplType")));
        info.put("publicRoommsgBeans", publicMessages);
        info.put("privateRoommsgBeans", new ArrayList<>());
        info.put("videoList", Collections.singletonMap("userlist", new ArrayList<>()));
        info.put("ovideoListBean", Collections.singletonMap("userlist", new ArrayList<>()));
        info.put("giftBoxIcon", text(room.get("giftBoxIcon")));
        // the room's dress (chosen fields: the vap file's md5 and address)
        info.put("dressMd5", text(room.get("dressMd5")));
        info.put("dressUrl", text(room.get("dressUrl")));
        info.put("isShowHi", room.get("isShowHi"));
        info.put("isPriveRoom", RoomPasswordOps.isLocked(call.state, room, call.param("uid")) ? "1" : "0");
        // an official channel's room: its channel type (program.json) and whether it shows the program's remaining time
        info.put("officialRoomType", room.containsKey("officialRoomType") ? text(room.get("officialRoomType")) : "0");
        info.put("officialRoomConf", Collections.singletonMap("showRemainTime", text(room.get("showRemainTime"))));
        info.put("eventFloats", RoomBannerOps.eventFloats(call.state, rid));
        info.put("lotteryGameInfo", RoomFeatOps.lotteryGameInfo(call.state));
        // the users on the room's chat socket and their number (the legacy game room's spectators)
        List<Map<String, Object>> users = new ArrayList<>();
        for (stubserver.Session session : call.backend.chat.inRoom(rid)) {
            Map<String, Object> user = call.state.user(session.uid);
            if (user != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("uid", text(user.get("uid")));
                row.put("uname", text(user.get("alias")));
                users.add(row);
            }
        }
        Map<String, Object> wrapUserInfo = new LinkedHashMap<>();
        wrapUserInfo.put("num", String.valueOf(users.size()));
        wrapUserInfo.put("allList", users);
        info.put("wrapUserInfo", wrapUserInfo);
        // a video-date room's seat template (multi_rooms)
        Map<String, Object> multiRoom = call.state.find("multi_rooms", "rid", rid);
        if (multiRoom != null) {
            info.put("video_template", text(multiRoom.get("template")));
            info.put("isAbout", "1".equals(multiRoom.get("isAbout")) ? "1" : "0");
            liveinfo.put("voiceGameMode", MultiGameOps.gameMode(multiRoom));
        }
        // a voice room's seats (radio_rooms) and its title and play intro (rooms)
        Map<String, Object> radioRoom = call.state.find("radio_rooms", "rid", rid);
        if (radioRoom != null) {
            info.put("voiceInfo", Collections.singletonMap("wheatNum", Integer.parseInt(text(radioRoom.get("wheatNum")))));
            liveinfo.put("voiceGameMode", MultiGameOps.gameMode(radioRoom));
            Map<String, Object> radioInfo = new LinkedHashMap<>();
            radioInfo.put("title", text(room.get("radioTitle")));
            radioInfo.put("playIntro", text(room.get("playIntro")));
            params.put("radioRoomInfoBean", radioInfo);
        }
        // the anchor's outdoor program (state "0": none; the video layer reads it on every room)
        info.put("outdoorProgramInfo", Collections.singletonMap("state", room.containsKey("outdoorState") ? text(room.get("outdoorState")) : "0"));
        String uid = call.param("uid");
        boolean followed = uid != null && !uid.isEmpty() && isFollowing(call.state, uid, ruid);
        info.put("isFav", followed ? "1" : "0");
        return info;
    }

    /** a public chat line as PublicChatBean reads it */
    static Map<String, Object> publicChat(Map<String, Object> message) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("typeID", TYPEID_PUBLIC_CHAT);
        line.put("fid", text(message.get("fid")));
        line.put("from", text(message.get("from")));
        line.put("toid", text(message.get("tid")));
        line.put("to", text(message.get("to")));
        line.put("content", text(message.get("content")));
        line.put("tm", message.get("tm"));
        return line;
    }

    /** the stream server of the anchor's current stream: {"address", "ip"}; the player adds the stream name to it */
    @Op("coop-mobile-getLiveAddress.php")
    public Object liveAddress(Call call) {
        String flvtitle = call.require("flvtitle");
        Map<String, Object> room = call.state.find("rooms", "flvtitle", flvtitle);
        if (room == null || !"1".equals(text(room.get("live")))) {
            throw new Fail("106", "主播不在直播");
        }
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("address", "rtmp://127.0.0.1/live");
        address.put("ip", "127.0.0.1");
        return address;
    }

    /** after login to a room the socket gets the user's permissions there (utype 9 = own room) */
    @ChatMessage("login")
    public Object roomLogin(SocketCall call) {
        if (call.session.rid == null) {
            return null;
        }
        Map<String, Object> room = call.state.find("rooms", "rid", call.session.rid);
        String ruid = room == null ? "" : text(room.get("ruid"));
        Map<String, Object> auth = new LinkedHashMap<>();
        auth.put("utype", ruid.equals(call.session.uid) ? 9 : (call.session.user == null ? 0 : 1));
        auth.put("authKey", call.session.uid + "-" + call.session.rid);
        Map<String, Object> nested = new LinkedHashMap<>();
        nested.put("404", Collections.singletonMap("content", auth));
        EntranceOps.announce(call);
        RadioRoomOps.onEnter(call);
        return SocketServer.message(TYPEID_AUTH_INIT, nested);
    }

    /**
     * a public chat line {"r": to uid, "m": text}: kept with the room and sent to everyone in it;
     * visitors may not speak (203), an empty line is refused (1001), and so is a muted user's (106)
     */
    @ChatMessage("msg_room")
    public Object publicLine(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        String text = call.field("m");
        if (text == null || text.trim().isEmpty()) {
            throw Fail.badParam("m");
        }
        if (UserManageOps.muted(call.state, call.session.rid, text(user.get("uid")))) {
            throw new Fail("106", "你已被禁言");
        }
        String to = call.field("r");
        Map<String, Object> toUser = to == null || to.isEmpty() ? null : call.state.user(to);
        Map<String, Object> message = call.state.insert("room_messages",
                "rid", call.session.rid, "fid", text(user.get("uid")), "from", text(user.get("alias")),
                "tid", toUser == null ? "" : text(toUser.get("uid")), "to", toUser == null ? "" : text(toUser.get("alias")),
                "content", text, "tm", System.currentTimeMillis() / 1000);
        call.server.toRoom(call.session.rid, publicChat(message));
        return "";
    }

    /** a share of the room {"stype": channel} made by the logged-in user is kept with the room */
    @ChatMessage("room_share")
    public Object roomShare(SocketCall call) {
        Map<String, Object> user = call.loginUser();
        call.state.insert("room_shares", "rid", call.session.rid, "uid", text(user.get("uid")),
                "stype", text(call.field("stype")), "tm", System.currentTimeMillis() / 1000);
        return "";
    }

    /**
     * the room's video-link seats (RoomConnectSeatViewModel): "info" the users on the room's seats
     * (connect_seats), "pk" whether the room's link PK game runs (connect_pk), "leave" takes the
     * caller off his seat and answers the seats left
     */
    @ChatMessage("connect_seat")
    public Object connectSeat(SocketCall call) {
        String rid = call.session.rid;
        String act = text(call.field("act"));
        Map<String, Object> content = new LinkedHashMap<>();
        if ("pk".equals(act)) {
            boolean gaming = false;
            for (Map<String, Object> row : call.state.findAll("connect_pk", "rid", rid)) {
                gaming |= "1".equals(text(row.get("gaming")));
            }
            content.put("gaming", gaming ? "1" : "0");
            return content;
        }
        if ("leave".equals(act)) {
            String uid = text(call.loginUser().get("uid"));
            call.state.table("connect_seats").removeIf(row -> rid.equals(text(row.get("rid"))) && uid.equals(text(row.get("uid"))));
        } else if (!"info".equals(act)) {
            throw new Fail("104", "unknown act " + act);
        }
        List<Map<String, Object>> seats = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("connect_seats", "rid", rid)) {
            Map<String, Object> seat = new LinkedHashMap<>(row);
            seat.remove("rid");
            seats.add(seat);
        }
        content.put("seats", seats);
        return content;
    }

    // ------------------------------------------------------------------ follows

    static boolean isFollowing(State state, String uid, String tuid) {
        for (Map<String, Object> row : state.findAll("follows", "uid", uid)) {
            if (text(row.get("tuid")).equals(tuid)) {
                return true;
            }
        }
        return false;
    }

    /** "1" while the logged-in user follows tuid */
    @Op("user-getFollowState.php")
    public Object followState(Call call) {
        String uid = text(call.loginUser().get("uid"));
        return isFollowing(call.state, uid, call.require("tuid")) ? "1" : "0";
    }

    @Op("user-addFollow.php")
    public Object addFollow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        if (call.state.user(tuid) == null) {
            throw new Fail("104", "用户不存在");
        }
        if (uid.equals(tuid)) {
            throw new Fail("107", "不能关注自己");
        }
        if (!isFollowing(call.state, uid, tuid)) {
            call.state.insert("follows", "uid", uid, "tuid", tuid);
        }
        return "1";
    }

    @Op("user-cancelFollow.php")
    public Object cancelFollow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        call.state.table("follows").removeIf(row -> text(row.get("uid")).equals(uid) && text(row.get("tuid")).equals(tuid));
        return "0";
    }

    // ------------------------------------------------------------------ the room's extras

    /** the room's sofa seats by seat number */
    @Op("room-getSofaList.php")
    public Object sofaList(Call call) {
        Map<String, Object> room = room(call.state, null, call.require("ruid"));
        Map<String, Object> seats = new LinkedHashMap<>();
        for (Map<String, Object> sofa : call.state.findAll("sofas", "rid", room.get("rid"))) {
            seats.put(text(sofa.get("site")), sofa);
        }
        return seats;
    }

    /**
     * a greeting for this anchor; with send=1 it is said in the room's public chat by the logged-in
     * user
     */
    @Op("room-sayHi.php")
    public Object sayHi(Call call) {
        Map<String, Object> room = room(call.state, null, call.require("ruid"));
        Map<String, Object> anchor = call.state.user(text(room.get("ruid")));
        String greeting = "主播" + (anchor == null ? "" : text(anchor.get("alias"))) + "好呀~";
        if ("1".equals(call.param("send"))) {
            Map<String, Object> user = call.loginUser();
            Map<String, Object> message = call.state.insert("room_messages", "rid", room.get("rid"),
                    "fid", text(user.get("uid")), "from", text(user.get("alias")), "tid", "", "to", "",
                    "content", greeting, "tm", System.currentTimeMillis() / 1000);
            call.backend.chat.toRoom(text(room.get("rid")), publicChat(message));
        }
        return Collections.singletonMap("msg", greeting);
    }

    /** "1" while the logged-in user is reminded when this anchor goes live (a follow reminds) */
    @Op("room-getUserRemind.php")
    public Object userRemind(Call call) {
        String uid = text(call.loginUser().get("uid"));
        return isFollowing(call.state, uid, call.require("ruid")) ? "1" : "0";
    }

    /** the anchor's own emoji names */
    @Op("room-getAnchorEmoji.php")
    public Object anchorEmoji(Call call) {
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> emoji : call.state.findAll("anchor_emoji", "ruid", call.require("ruid"))) {
            names.add(emoji.get("name"));
        }
        return names;
    }

    /** when leaving: invite if watched less than watch1_seconds, follow prompt after follow_seconds */
    @Op("room-getInviteConfig.php")
    public Object inviteConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>(call.state.find("room_config", "name", "invite"));
        config.remove("name");
        return config;
    }

    @Op("room-getExitConfig.php")
    public Object exitConfig(Call call) {
        return text(call.state.find("room_config", "name", "exit_h5").get("value"));
    }

    @Op("room-reportExitDialog.php")
    public Object reportExitDialog(Call call) {
        Map<String, Object> config = call.state.find("room_config", "name", "exit_h5");
        // shown once: later exits do not show it again
        config.put("value", "0");
        return "0";
    }

    /** a live room the user did not watch yet, with a 60 s stay for the award; 108 when none */
    @Op("room-getFateRoom.php")
    public Object fateRoom(Call call) {
        call.loginUser();
        List<String> viewed = java.util.Arrays.asList(call.param("rooms", "").split(","));
        for (Map<String, Object> room : call.state.table("rooms")) {
            if ("1".equals(text(room.get("live"))) && !viewed.contains(text(room.get("ruid")))) {
                Map<String, Object> anchor = call.state.user(text(room.get("ruid")));
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("rid", room.get("rid"));
                info.put("ruid", room.get("ruid"));
                info.put("pic", anchor == null ? "" : text(anchor.get("picuser")));
                Map<String, Object> fate = new LinkedHashMap<>();
                fate.put("fateRoomInfo", info);
                fate.put("title", "缘分房间");
                fate.put("msg", "进入" + text(room.get("title")) + "待满60秒领取福利");
                fate.put("tips", "再待一会儿就能领福利啦");
                fate.put("tm", "60");
                return fate;
            }
        }
        throw new Fail("108", "没有缘分房间");
    }

    /** the fate room's award: 10 six-coins, once per room and user */
    @Op("room-getFateRoomAward.php")
    public Object fateRoomAward(Call call) {
        Map<String, Object> user = call.loginUser();
        String ruid = call.require("ruid");
        for (Map<String, Object> row : call.state.findAll("fate_awards", "uid", user.get("uid"))) {
            if (text(row.get("ruid")).equals(ruid)) {
                throw new Fail("109", "已经领过了");
            }
        }
        call.state.insert("fate_awards", "uid", user.get("uid"), "ruid", ruid);
        long coin6 = Long.parseLong(text(user.get("coin6")).isEmpty() ? "0" : text(user.get("coin6"))) + 10;
        user.put("coin6", String.valueOf(coin6));
        Map<String, Object> award = new LinkedHashMap<>();
        award.put("icon", "");
        award.put("num", "10");
        return award;
    }

    /** the bind-phone prompt: shown while the user has no phone */
    @Op("user-getBindPhoneState.php")
    public Object bindPhoneState(Call call) {
        Map<String, Object> user = call.loginUser();
        boolean hasPhone = !text(user.get("phone")).isEmpty();
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("is_remind", hasPhone ? "0" : "1");
        state.put("h5_url", hasPhone ? "" : call.backend.url() + "/h5/bindphone");
        return state;
    }

    /** the user's other accounts (users rows whose owner is this uid) */
    @Op("user-getSwitchAccountUids.php")
    public Object switchUids(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Object> uids = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("users", "owner", uid)) {
            uids.add(row.get("uid"));
        }
        return uids;
    }

    /** switches to the first other account that may still spend (status "1") and logs it in */
    @Op("user-autoSwitchAccount.php")
    public Object autoSwitch(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accName1", text(user.get("alias")));
        for (Map<String, Object> other : call.state.findAll("users", "owner", user.get("uid"))) {
            if ("1".equals(text(other.get("status")))) {
                result.put("result", true);
                result.put("accName2", text(other.get("alias")));
                result.put("encpass", call.state.newSession(text(other.get("uid"))));
                return result;
            }
        }
        result.put("result", false);
        result.put("errPrompt", "没有可以切换的小号");
        return result;
    }

    /** the room's special gift prompt: which gift ids ask before sending */
    @Op("gift-getSpecialGiftTip.php")
    public Object specialGiftTip(Call call) {
        List<Object> ids = new ArrayList<>();
        // each gift id with its prompt settings (sl, name, checkboxType, group), as the row keeps them
        Map<String, Object> configs = new LinkedHashMap<>();
        for (Map<String, Object> row : call.state.table("special_gifts")) {
            ids.add(row.get("gid"));
            Map<String, Object> config = new LinkedHashMap<>(row);
            config.remove("gid");
            configs.put(String.valueOf(row.get("gid")), config);
        }
        Map<String, Object> tip = new LinkedHashMap<>();
        tip.put("giftIdConfig", configs);
        tip.put("popupGiftId", ids);
        tip.put("promptMsg", "确定要送出这个礼物吗?");
        return tip;
    }

    /** gift ids rewritten in this anchor's room */
    @Op("gift-getGiftRewriteList.php")
    public Object giftRewrite(Call call) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("gift_rewrites", "ruid", call.require("ruid"))) {
            ids.add(row.get("gid"));
        }
        return ids;
    }

    /** the anchor's AI gift ids */
    @Op("gift-getAiGiftList.php")
    public Object aiGifts(Call call) {
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("ai_gifts", "ruid", call.require("ruid"))) {
            ids.add(row.get("gid"));
        }
        return ids;
    }

    /** other live anchors after this one stopped: {"list": [{uid, rid, alias, pic}]} */
    @Op("getRecLiveAfterStopLive.php")
    public Object recLiveAfterStop(Call call) {
        String stopped = call.param("uid", "");
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> room : call.state.table("rooms")) {
            if ("1".equals(text(room.get("live"))) && !stopped.equals(text(room.get("rid")))) {
                Map<String, Object> anchor = call.state.user(text(room.get("ruid")));
                Map<String, Object> live = new LinkedHashMap<>();
                live.put("uid", room.get("ruid"));
                live.put("rid", room.get("rid"));
                live.put("alias", anchor == null ? "" : text(anchor.get("alias")));
                live.put("pic", anchor == null ? "" : text(anchor.get("picuser")));
                list.add(live);
            }
        }
        return Collections.singletonMap("list", list);
    }

    /** the watch time when leaving: kept per user and anchor */
    @Op("coop-mobile-leaveroom.php")
    public Object leaveRoom(Call call) {
        Map<String, Object> user = call.loginUser();
        call.state.insert("watch_times", "uid", user.get("uid"), "ruid", call.require("ruid"), "tm", call.param("tm", "0"));
        return "";
    }

    /**
     * a feedback from the room's "more" menu: kept with its QQ and, when logged in, the user's uid;
     * "1" when it was taken
     */
    @Op("coop-mobile-sendSuggestion.php")
    public Object sendSuggestion(Call call) {
        String qq = call.require("qq");
        String content = call.require("content");
        String encpass = call.param("encpass", "");
        Map<String, Object> user = encpass.isEmpty() ? null : call.loginUser();
        call.state.insert("feedbacks", "uid", user == null ? "" : text(user.get("uid")), "qq", qq,
                "content", content, "tm", System.currentTimeMillis() / 1000);
        return "1";
    }
    /**
     * An anchor's fans ranks from room_gift_records (uid, tuid, liveid, coin, tm): "0" the show now
     * live, "1" the last 7 days, "2" the last 30 days, "3" all time, "5" the receivers of the last 7
     * days in the anchor's room (charm); each giver with the coins given, the most first. isBonus is
     * the room's fansBonus; the ranks open at the show's list.
     */
    @Op("coop-mobile-getFansRankList.php")
    public Object fansRankList(Call call) {
        String ruid = call.require("ruid");
        Map<String, Object> room = room(call.state, null, ruid);
        String liveid = text(room.get("liveid"));
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> records = call.state.findAll("room_gift_records", "tuid", ruid);
        Map<String, Object> ranks = new LinkedHashMap<>();
        ranks.put("0", fansRank(call.state, records, "uid", record -> liveid.equals(text(record.get("liveid")))));
        ranks.put("1", fansRank(call.state, records, "uid", record -> tm(record) >= now - 7 * 86400));
        ranks.put("2", fansRank(call.state, records, "uid", record -> tm(record) >= now - 30 * 86400));
        ranks.put("3", fansRank(call.state, records, "uid", record -> true));
        ranks.put("5", fansRank(call.state, call.state.findAll("room_gift_records", "rid", text(room.get("rid"))),
                "tuid", record -> tm(record) >= now - 7 * 86400));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("isBonus", Integer.parseInt(text(room.get("fansBonus")).isEmpty() ? "0" : text(room.get("fansBonus"))));
        content.put("startCurId", 0);
        content.put("ranks", ranks);
        return content;
    }

    static long tm(Map<String, Object> record) {
        return Long.parseLong(text(record.get("tm")).isEmpty() ? "0" : text(record.get("tm")));
    }

    /** the records that pass, summed by the user in column who, as FansBean reads them */
    static List<Map<String, Object>> fansRank(State state, List<Map<String, Object>> records, String who,
                                              java.util.function.Predicate<Map<String, Object>> keep) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> record : records) {
            if (keep.test(record)) {
                sums.merge(text(record.get(who)), Long.parseLong(text(record.get("coin"))), Long::sum);
            }
        }
        List<Map<String, Object>> rank = new ArrayList<>();
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            Map<String, Object> user = state.user(sum.getKey());
            Map<String, Object> fans = new LinkedHashMap<>();
            fans.put("uid", sum.getKey());
            fans.put("uname", user == null ? "" : text(user.get("alias")));
            fans.put("picuser", user == null ? "" : text(user.get("picuser")));
            fans.put("coin6rank", user == null ? "" : text(user.get("coin6rank")));
            fans.put("contribution", String.valueOf(sum.getValue()));
            rank.add(fans);
        }
        rank.sort((a, b) -> Long.compare(Long.parseLong(text(b.get("contribution"))), Long.parseLong(text(a.get("contribution")))));
        return rank;
    }
}
