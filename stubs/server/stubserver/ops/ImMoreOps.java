/*
 * Stand-in for the app's backend (test class path): the IM operations of the chat and group pages
 * that the other IM classes leave out (calls, 龙珠, pinning, a chat's limits, group welfare, signing
 * in, muting, reminders, sharing and inviting, the group settings, the room-kick record, who is live
 * or online, sharing rooms, pages and videos to a chat), kept in the data like the rest of the IM.
 */
package stubserver.ops;

import stubserver.Backend;
import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.Startable;
import stubserver.State;

import javax.imageio.ImageIO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static stubserver.ops.ImGroupOps.group;
import static stubserver.ops.ImGroupOps.text;
import static stubserver.ops.ImGroupOps.utype;

/**
 * Tables: "im_settings" (ImSettingOps: a callee's voiceState, voiceCoin6, videoCoin6, chatRange,
 * chatRangeVal), "im_tops" (uid, tuid: pinned chats), "group_welfares" (gameId, gid, uid, itemId,
 * nums, end: ms, drawn), "group_welfare_players" (gameId, uid), "group_signs" (gid, uid, day),
 * "group_reminders" (uid, gid, state "2" no reminders), "room_kicks" (UserManageOps: rid, uid,
 * until); columns of "groups": forbidden ("1" all muted), applyState, game, liveMsg, miniVideoMsg,
 * cleanTips, pic, gtype. The users' coin6 pays for calls and welfare; "user_props" (uid, propid,
 * num) holds the props other than six-coins that a group sign-in gives.
 */
public class ImMoreOps implements Startable {

    /** the gift counts and the minutes a group welfare can be set to */
    static final Integer[] WELFARE_NUMS = {1, 10, 66, 99};
    static final Integer[] WELFARE_MINUTES = {1, 3, 5, 10};
    /** the colours of the 龙珠 balls 1 to 6 */
    static final int[] BALL_COLOURS = {0xE53935, 0xFB8C00, 0xFDD835, 0x43A047, 0x1E88E5, 0x8E24AA};
    private final Random random = new Random();

    static Map<String, Object> member(Call call, String gid) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, gid);
        if ("0".equals(utype(call.state, group, uid))) {
            throw new Fail("105", "你不在该群内");
        }
        return group;
    }

    /** the group of gid if the caller owns or manages it */
    static Map<String, Object> managed(Call call, String gid) {
        String type = utype(call.state, member(call, gid), text(call.loginUser().get("uid")));
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail("105", "只有群主和管理员可以操作");
        }
        return group(call.state, gid);
    }

    static void toMembers(State state, String gid, int typeID, String content) {
        for (Map<String, Object> row : state.findAll("group_members", "gid", gid)) {
            ImOps.command(ImGroupOps.GROUP_NOTICES, "system", text(row.get("uid")), typeID, content);
        }
    }

    static long coin6(Map<String, Object> user) {
        return text(user.get("coin6")).isEmpty() ? 0 : Long.parseLong(text(user.get("coin6")));
    }

    static boolean follows(State state, String uid, String tuid) {
        return state.findAll("follows", "uid", uid).stream().anyMatch(row -> tuid.equals(text(row.get("tuid"))));
    }

    /**
     * Whether the caller may call tuid (type "0" voice, "1" video) and at what price a minute: the
     * callee's block of the caller (ImSettingOps), voiceState (0 nobody, 1 guards, 2 his fans, 3 everyone;
     * no guards are kept here) and price, and the caller's coin6 for a minute.
     */
    @Op("im-voice-launch.php")
    public Object voiceLaunch(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String tuid = call.require("tuid");
        boolean video = "1".equals(call.param("type"));
        if (call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        Map<String, Object> settings = call.state.find("im_settings", "uid", tuid);
        String state = settings == null ? "3" : text(settings.get("voiceState"));
        Object price = settings == null ? (video ? ImSettingOps.VIDEO_PRICES : ImSettingOps.VOICE_PRICES)[0]
                : settings.get(video ? "videoCoin6" : "voiceCoin6");
        String refused = uid.equals(tuid) ? "不能和自己通话"
                : call.state.findAll("im_voice_blocks", "uid", tuid).stream().anyMatch(row -> uid.equals(text(row.get("tuid"))))
                ? "对方已屏蔽你的通话"
                : "0".equals(state) || "1".equals(state) ? "对方暂未开启" + (video ? "视频" : "语音") + "通话"
                : "2".equals(state) && !follows(call.state, uid, tuid) ? "对方只接受粉丝的通话，关注后再试"
                : coin6(user) < Long.parseLong(text(price)) ? "六币不足，请先充值" : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("voiceCoin6", Integer.parseInt(text(price)));
        answer.put("isCanLaunch", refused == null ? 1 : 0);
        answer.put("msg", refused == null ? "" : refused);
        answer.put("guard", false);
        return answer;
    }

    /** throws 龙珠 in the chat with tuid: both see the same ball (IM6:LongZhuMsg) */
    @Op("im-rc-longZhu.php")
    public Object longZhu(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        if (call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        int ball = 1 + random.nextInt(6);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("gifUrl", call.backend.url() + "/im/longzhu.gif");
        message.put("picUrl", call.backend.url() + "/im/longzhu_" + ball + ".png");
        message.put("tm", String.valueOf(System.currentTimeMillis() / 1000));
        ImOps.push(uid, tuid, "private", uid, "IM6:LongZhuMsg", message);
        ImOps.push(uid, uid, "private", tuid, "IM6:LongZhuMsg", message);
        return String.valueOf(ball);
    }

    /** act "addTop" pins the chat with tuid (a user or a group) to the top of the caller's list, "delTop" unpins it */
    @Op("im-rc-setTopping.php")
    public Object setTopping(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        String act = call.require("act");
        call.state.table("im_tops").removeIf(row -> uid.equals(text(row.get("uid"))) && tuid.equals(text(row.get("tuid"))));
        if ("addTop".equals(act)) {
            call.state.insert("im_tops", "uid", uid, "tuid", tuid);
            return "置顶成功";
        }
        if (!"delTop".equals(act)) {
            throw Fail.badParam("act");
        }
        return "已取消置顶";
    }

    /** why the caller's message to tuid was refused (ImOps answers 407): tuid's block or chatRange */
    @Op("im-rc-getTips.php")
    public Object getTips(Call call) {
        call.loginUser();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("tips", ImOps.limit(call.state, text(call.loginUser().get("uid")), call.require("tuid")));
        return answer;
    }

    /** the gifts a group welfare can hold (table "gifts"), how many of them and for how many minutes */
    @Op("im-group-welfareConfig.php")
    public Object welfareConfig(Call call) {
        call.loginUser();
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> gift : call.state.table("gifts")) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("itemid", text(gift.get("id")));
            item.put("title", text(gift.get("title")));
            item.put("price", Integer.parseInt(text(gift.get("price"))));
            items.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("itemList", items);
        answer.put("numList", WELFARE_NUMS);
        answer.put("tmList", WELFARE_MINUTES);
        return answer;
    }

    /**
     * The owner or an admin of gid pays nums of gift itemId for a welfare drawn after ltm minutes
     * among the members who join it (504 while another welfare of the group runs); the members get
     * the command 322.
     */
    @Op("im-group-createWelfare.php")
    public Object createWelfare(Call call) {
        Map<String, Object> user = call.loginUser();
        String gid = text(managed(call, call.require("gid")).get("gid"));
        Map<String, Object> gift = call.state.find("gifts", "id", call.require("itemId"));
        int nums = Integer.parseInt(call.require("nums"));
        int minutes = Integer.parseInt(call.require("ltm"));
        if (gift == null || !Arrays.asList(WELFARE_NUMS).contains(nums) || !Arrays.asList(WELFARE_MINUTES).contains(minutes)) {
            throw Fail.badParam("itemId");
        }
        List<Map<String, Object>> welfares = call.state.findAll("group_welfares", "gid", gid);
        welfares.forEach(row -> draw(call.state, row));
        if (welfares.stream().anyMatch(row -> !"1".equals(text(row.get("drawn"))))) {
            throw new Fail("504", "群聊中的其他成员正在发福利");
        }
        long cost = (long) nums * Long.parseLong(text(gift.get("price")));
        if (coin6(user) < cost) {
            throw new Fail("105", "六币不足，请先充值");
        }
        user.put("coin6", String.valueOf(coin6(user) - cost));
        String gameId = call.state.newId();
        call.state.insert("group_welfares", "gameId", gameId, "gid", gid, "uid", text(user.get("uid")),
                "itemId", text(gift.get("id")), "nums", String.valueOf(nums),
                "end", System.currentTimeMillis() + minutes * 60_000L, "drawn", "0");
        toMembers(call.state, gid, 322, "{\"gid\":\"" + gid + "\",\"gameId\":\"" + gameId + "\",\"itemId\":\""
                + text(gift.get("id")) + "\"}");
        return "福利发布成功";
    }

    static Map<String, Object> welfare(Call call) {
        Map<String, Object> welfare = call.state.find("group_welfares", "gameId", call.require("gameId"));
        if (welfare == null) {
            throw new Fail("105", "福利不存在");
        }
        member(call, text(welfare.get("gid")));
        draw(call.state, welfare);
        return welfare;
    }

    /**
     * The 龙珠 pictures (longZhu) as the resource host serves them: placeholders, a ball of its own
     * colour for each result and a grey one for the throw. Each second, every welfare whose end has
     * come and that is not drawn yet is drawn.
     */
    @Override
    public void start(Backend backend) throws IOException {
        backend.state.insert("files", "path", "/im/longzhu.gif", "bytes", ball(0x9E9E9E, "gif"));
        for (int n = 1; n <= BALL_COLOURS.length; n++) {
            backend.state.insert("files", "path", "/im/longzhu_" + n + ".png", "bytes", ball(BALL_COLOURS[n - 1], "png"));
        }
        ScheduledExecutorService draws = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "stubserver-welfare");
            thread.setDaemon(true);
            return thread;
        });
        draws.scheduleWithFixedDelay(() -> {
            synchronized (backend.state) {
                try {
                    new ArrayList<>(backend.state.table("group_welfares")).forEach(welfare -> draw(backend.state, welfare));
                } catch (RuntimeException e) {
                    // a table changed meanwhile (tests change it outside the lock): the next second tries again
                }
            }
        }, 1, 1, TimeUnit.SECONDS);
    }

    /** a solid ball of this colour, as a picture file of this format */
    static byte[] ball(int colour, String format) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(colour));
        graphics.fillOval(0, 0, 96, 96);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }

    /** a welfare past its end goes to one of its players at random; the members get the command 323 */
    static void draw(State state, Map<String, Object> welfare) {
        if ("1".equals(text(welfare.get("drawn"))) || ((Number) welfare.get("end")).longValue() > System.currentTimeMillis()) {
            return;
        }
        welfare.put("drawn", "1");
        List<Map<String, Object>> players = state.findAll("group_welfare_players", "gameId", welfare.get("gameId"));
        String winner = players.isEmpty() ? "" : text(players.get(new Random().nextInt(players.size())).get("uid"));
        Map<String, Object> user = state.user(winner);
        toMembers(state, text(welfare.get("gid")), 323, "{\"gid\":\"" + welfare.get("gid") + "\",\"gameId\":\""
                + welfare.get("gameId") + "\",\"itemId\":\"" + welfare.get("itemId") + "\",\"awardUids\":["
                + (winner.isEmpty() ? "" : "\"" + winner + "\"") + "],\"awardName\":\"" + (user == null ? "" : text(user.get("alias"))) + "\"}");
    }

    /** the welfare as the caller sees it: who gave it, the gift, the seconds left, whether he joined */
    @Op("im-group-welfareInfo.php")
    public Object welfareInfo(Call call) {
        Map<String, Object> welfare = welfare(call);
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> answer = ImGroupOps.userInfo(call.state, text(welfare.get("uid")));
        Map<String, Object> gift = call.state.find("gifts", "id", welfare.get("itemId"));
        answer.put("gameId", text(welfare.get("gameId")));
        answer.put("itemId", text(welfare.get("itemId")));
        answer.put("title", gift == null ? "" : text(gift.get("title")));
        answer.put("nums", text(welfare.get("nums")));
        answer.put("ltm", String.valueOf(Math.max(0, (((Number) welfare.get("end")).longValue() - System.currentTimeMillis()) / 1000)));
        answer.put("isPlay", call.state.findAll("group_welfare_players", "gameId", welfare.get("gameId")).stream()
                .anyMatch(row -> uid.equals(text(row.get("uid")))) ? "1" : "0");
        return answer;
    }

    /** the caller joins the welfare gameId while it runs */
    @Op("im-group-joinWelfare.php")
    public Object joinWelfare(Call call) {
        Map<String, Object> welfare = welfare(call);
        String uid = text(call.loginUser().get("uid"));
        if ("1".equals(text(welfare.get("drawn")))) {
            throw new Fail("105", "福利已开奖");
        }
        if (call.state.findAll("group_welfare_players", "gameId", welfare.get("gameId")).stream()
                .noneMatch(row -> uid.equals(text(row.get("uid"))))) {
            call.state.insert("group_welfare_players", "gameId", text(welfare.get("gameId")), "uid", uid);
        }
        return "参与成功，等待开奖";
    }

    /**
     * A member signs in to gid once a day; the award is 10 of prop 5037 (six-coins, added to his
     * coin6) for each day he has signed in to the group and one 1203 (added to his "user_props").
     */
    @Op("im-group-sign.php")
    public Object sign(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String gid = text(member(call, call.require("gid")).get("gid"));
        String today = LocalDate.now().toString();
        List<Map<String, Object>> signs = call.state.findAll("group_signs", "gid", gid);
        signs.removeIf(row -> !uid.equals(text(row.get("uid"))));
        if (signs.stream().anyMatch(row -> today.equals(text(row.get("day"))))) {
            throw new Fail("105", "今天已经签到过了");
        }
        call.state.insert("group_signs", "gid", gid, "uid", uid, "day", today);
        List<Map<String, Object>> awards = new ArrayList<>();
        for (String[] award : new String[][]{{"5037", String.valueOf(10 * (signs.size() + 1))}, {"1203", "1"}}) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("propid", award[0]);
            item.put("num", award[1]);
            awards.add(item);
            if ("5037".equals(award[0])) {
                user.put("coin6", String.valueOf(coin6(user) + Long.parseLong(award[1])));
                continue;
            }
            Map<String, Object> prop = call.state.findAll("user_props", "uid", uid).stream()
                    .filter(row -> award[0].equals(text(row.get("propid")))).findFirst()
                    .orElseGet(() -> call.state.insert("user_props", "uid", uid, "propid", award[0], "num", "0"));
            prop.put("num", String.valueOf(Long.parseLong(text(prop.get("num"))) + Long.parseLong(award[1])));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("newAward", awards);
        return answer;
    }

    /** state "1": the owner or an admin mutes all the members, "2" lets them speak; they get the command 320 */
    @Op("im-group-forbidden.php")
    public Object forbidden(Call call) {
        String state = call.require("state");
        if (!"1".equals(state) && !"2".equals(state)) {
            throw Fail.badParam("state");
        }
        Map<String, Object> group = managed(call, call.require("gid"));
        group.put("forbidden", state);
        toMembers(call.state, text(group.get("gid")), 320, "{\"gid\":\"" + group.get("gid") + "\",\"state\":\"" + state + "\"}");
        return "1".equals(state) ? "已开启全员禁言" : "已关闭全员禁言";
    }

    /** state "2": the caller's messages of gid come without a reminder, "1" with one */
    @Op("im-group-setreminder.php")
    public Object setReminder(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String gid = text(member(call, call.require("gid")).get("gid"));
        String state = call.require("state");
        if (!"1".equals(state) && !"2".equals(state)) {
            throw Fail.badParam("state");
        }
        call.state.table("group_reminders").removeIf(row -> uid.equals(text(row.get("uid"))) && gid.equals(text(row.get("gid"))));
        call.state.insert("group_reminders", "uid", uid, "gid", gid, "state", state);
        return "设置成功";
    }

    /** a member sends the group's card to the users in uids (comma-separated): a message in his name */
    @Op("im-group-share.php")
    public Object share(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = member(call, call.require("gid"));
        for (String tuid : call.require("uids").split(",")) {
            if (call.state.user(tuid) == null) {
                throw new Fail("105", "用户不存在");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("content", "邀请你加入群聊「" + text(group.get("alias")) + "」(" + group.get("gid") + ")");
            ImOps.push(uid, uid, "private", tuid, "RC:TxtMsg", card);
        }
        return "分享成功";
    }

    /** a member invites the users in uids to gid: each gets a group notice (ImGroupOps' "group_invites") */
    @Op("im-group-inviteUser.php")
    public Object inviteUser(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = member(call, call.require("gid"));
        String gid = text(group.get("gid"));
        for (String tuid : call.require("uids").split(",")) {
            if (call.state.user(tuid) == null) {
                throw new Fail("105", "用户不存在");
            }
            boolean pending = call.state.findAll("group_invites", "gid", gid).stream().anyMatch(row -> tuid.equals(text(row.get("uid"))));
            if (ImGroupOps.member(call.state, gid, tuid) == null && !pending) {
                call.state.insert("group_invites", "gid", gid, "uid", tuid, "from", uid,
                        "tm", String.valueOf(System.currentTimeMillis() / 1000));
            }
        }
        return "邀请成功";
    }

    /** the owner or an admin decides who may join: state "1" anyone, "2" after approval */
    @Op("im-group-applyLimit.php")
    public Object applyLimit(Call call) {
        String state = call.require("state");
        if (!"1".equals(state) && !"2".equals(state)) {
            throw Fail.badParam("state");
        }
        managed(call, call.require("gid")).put("applyState", state);
        return "设置成功";
    }

    /** the owner of a fans group puts the reminder of its size away */
    @Op("im-group-cheanTips.php")
    public Object cleanTips(Call call) {
        managed(call, call.require("gid")).put("cleanTips", "1");
        return "操作成功";
    }

    /** the owner or an admin sets the group's game (its page address) */
    @Op("im-group-setDefaultGame.php")
    public Object setDefaultGame(Call call) {
        managed(call, call.require("gid")).put("game", call.param("title", ""));
        return "设置成功";
    }

    /** act "liveMsg" or "miniVideoMsg": whether the fans group tells of the owner's live shows or short videos, val "1" or "0" */
    @Op("im-group-setFansGroup.php")
    public Object setFansGroup(Call call) {
        String act = call.require("act");
        String val = call.require("val");
        if (!Arrays.asList("liveMsg", "miniVideoMsg").contains(act) || !Arrays.asList("0", "1").contains(val)) {
            throw Fail.badParam("act");
        }
        managed(call, call.require("gid")).put(act, val);
        return "设置成功";
    }

    /** the owner makes his group his fans group (one a user) */
    @Op("im-group-transform.php")
    public Object transform(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> group = group(call.state, call.require("gid"));
        if (!uid.equals(text(group.get("owner")))) {
            throw new Fail("105", "只有群主可以转为粉丝群");
        }
        if (call.state.findAll("groups", "owner", uid).stream().anyMatch(row -> "1".equals(text(row.get("gtype"))))) {
            throw new Fail("105", "你已经创建过粉丝群");
        }
        group.put("gtype", "1");
        return "转换成功";
    }

    /** the owner or an admin sets the group's picture; the members get the command 317 "updatePic" */
    @Op("user-im-ImGroupUpdate.php")
    public Object updatePic(Call call) {
        Map<String, Object> group = managed(call, call.require("gid"));
        group.put("pic", call.require("picurl"));
        toMembers(call.state, text(group.get("gid")), 317, "{\"gid\":\"" + group.get("gid") + "\",\"event\":\"updatePic\"}");
        return "修改成功";
    }

    /** the caller's system messages of type "1" (notices) or "2" (friend applications) are read */
    @Op("im-rc-clearSystemRedDot.php")
    public Object clearSystemRedDot(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String type = call.require("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw Fail.badParam("type");
        }
        call.state.table("im_red_dots").removeIf(row -> uid.equals(text(row.get("uid"))) && type.equals(text(row.get("type"))));
        call.state.insert("im_red_dots", "uid", uid, "type", type, "tm", String.valueOf(System.currentTimeMillis() / 1000));
        return "操作成功";
    }

    /** which of uids (comma-separated) are live now: 1 live, 0 not */
    @Op("im-rc-getLiveState.php")
    public Object getLiveState(Call call) {
        call.loginUser();
        Map<String, Object> list = new LinkedHashMap<>();
        for (String uid : call.param("uids", "").split(",")) {
            if (!uid.isEmpty()) {
                Map<String, Object> room = call.state.find("rooms", "ruid", uid);
                list.put(uid, room != null && "1".equals(text(room.get("live"))) ? 1 : 0);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("list", list);
        answer.put("shake", new LinkedHashMap<>());
        answer.put("vip_head_frame", new LinkedHashMap<>());
        return answer;
    }

    /** the caller's follows and friends who are connected to the IM come to him as the command 315 */
    @Op("im-rc-getOnlineUids.php")
    public Object getOnlineUids(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<String> follows = new ArrayList<>();
        List<String> friends = new ArrayList<>();
        call.state.findAll("follows", "uid", uid).stream().map(row -> text(row.get("tuid"))).filter(ImOps::connected).forEach(follows::add);
        call.state.findAll("im_friends", "uid", uid).stream().map(row -> text(row.get("fuid"))).filter(ImOps::connected).forEach(friends::add);
        Map<String, Object> online = new LinkedHashMap<>();
        online.put("followList", follows);
        online.put("friendList", friends);
        ImOps.command(ImFriendOps.FRIEND_APPLIES, "system", uid, 315, new org.json.JSONObject(online).toString());
        return "操作成功";
    }

    /**
     * The caller shares a live room or a user's page (shareUid), a short video (vid) or a dynamic
     * (msgId) with tuid, a user or a group of his: a card message in his name (type "room", "home",
     * "video", "dynamic").
     */
    @Op("im-rc-shareToIm.php")
    public Object shareToIm(Call call) throws org.json.JSONException {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String tuid = call.require("tuid");
        String type = call.require("type");
        Map<String, Object> card = new LinkedHashMap<>();
        String objectName;
        if ("room".equals(type) || "home".equals(type)) {
            Map<String, Object> shared = ImGroupOps.userInfo(call.state, call.require("shareUid"));
            Map<String, Object> room = call.state.find("rooms", "ruid", shared.get("uid"));
            card.put("uid", shared.get("uid"));
            card.put("alias", shared.get("alias"));
            card.put("rid", room == null ? shared.get("rid") : text(room.get("rid")));
            card.put("wealthrank", shared.get("wealthrank"));
            if ("room".equals(type)) {
                card.put("postPic", room == null ? "" : text(room.get("pic")));
            } else {
                card.put("picuser", shared.get("picuser"));
                card.put("msg", text(user.get("alias")) + "分享了" + shared.get("alias") + "的主页");
            }
            objectName = "room".equals(type) ? "IM6:ShareLiveRoomMsg" : "IM6:ShareHomePageMsg";
        } else if ("video".equals(type)) {
            Map<String, Object> video = call.state.find("small_videos", "vid", call.require("vid"));
            if (video == null) {
                throw new Fail("105", "视频不存在");
            }
            card.put("vid", text(video.get("vid")));
            card.put("title", text(video.get("title")));
            card.put("picurl", text(video.get("picurl")));
            card.put("msg", text(user.get("alias")) + "分享了一个小视频");
            objectName = "IM6:ShareMiniVideoMsg";
        } else if ("dynamic".equals(type)) {
            card.put("id", call.require("msgId"));
            card.put("uid", uid);
            card.put("alias", text(user.get("alias")));
            card.put("msg", text(user.get("alias")) + "分享了一条动态");
            objectName = "IM6:ShareDynamicMsg";
        } else {
            throw Fail.badParam("type");
        }
        boolean group = call.state.find("groups", "gid", tuid) != null;
        org.json.JSONObject ack = ImOps.started.send(uid, new org.json.JSONObject().put("type", group ? "group" : "private")
                .put("targetId", tuid).put("objectName", objectName).put("content", new org.json.JSONObject(card).toString()));
        if (ack.optInt("code") != 0) {
            throw new Fail("105", ack.optString("message"));
        }
        return "分享成功";
    }

    /** act "list": the users kicked out of the caller's room while the kick holds; "del": lifts the kick of tuid */
    @Op("im-rc-roomKickUserLog.php")
    public Object roomKickUserLog(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> room = call.state.find("rooms", "ruid", uid);
        String rid = room == null ? "" : text(room.get("rid"));
        String act = call.require("act");
        if ("del".equals(act)) {
            String tuid = call.require("tuid");
            if (!call.state.table("room_kicks").removeIf(row -> rid.equals(text(row.get("rid"))) && tuid.equals(text(row.get("uid"))))) {
                throw new Fail("105", "该用户未被踢出");
            }
            return "已解除";
        }
        if (!"list".equals(act)) {
            throw Fail.badParam("act");
        }
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> kicks = new ArrayList<>();
        for (Map<String, Object> kick : call.state.findAll("room_kicks", "rid", rid)) {
            if (Long.parseLong(text(kick.get("until"))) > now) {
                kicks.add(0, kick);
            }
        }
        return ImContactOps.contacts(call, kicks, "uid", 0);
    }
}
