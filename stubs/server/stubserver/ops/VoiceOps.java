/*
 * Stand-in for the app's backend (test class path): the voice-chat operations (the "yl-*" padapi
 * scripts on VoiceUrl.URL_INDEX). Voice users (sid, coins, actor flag) live in "voice_users", their
 * skills in "voice_skills", seeded by seed/voice.json. An order placed goes into "voice_orders" and
 * shows in both parties' order lists; the actor accepts, refuses or finishes it, the customer cancels
 * or rates it, each step changing its status and the coins.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoiceOps {

    static final String FLAG_NO_COIN = "105";
    static final String FLAG_REFUSED = "104";

    /** order statuses, as OrderStatusUtil names them */
    static final String PENDING = "0", ACCEPTED = "1", REFUSED = "2", USER_CANCELLED = "3", ACTOR_CANCELLED = "4",
            FINISHED = "7";

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static int number(Object value) {
        try {
            return Integer.parseInt(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the voice user of the request's login token (created on first use, like the voice login does) */
    static Map<String, Object> voiceUser(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        Map<String, Object> voice = call.state.find("voice_users", "uid", uid);
        if (voice == null) {
            voice = call.state.insert("voice_users", "uid", uid, "sid", "3" + uid.substring(1), "alias",
                    text(user.get("alias")), "avatar", text(user.get("picuser")), "sex", "1", "ga", "0", "shengcoin", "0");
        }
        return voice;
    }

    static Map<String, Object> voiceUserBySid(State state, String sid) {
        return state.find("voice_users", "sid", sid);
    }

    static Map<String, Object> skill(Map<String, Object> row) {
        Map<String, Object> skill = new LinkedHashMap<>();
        skill.put("sid", text(row.get("skill")));
        skill.put("name", text(row.get("name")));
        skill.put("price", text(row.get("price")));
        skill.put("intro", text(row.get("intro")));
        return skill;
    }

    static List<Map<String, Object>> skills(State state, String sid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : state.findAll("voice_skills", "sid", sid)) {
            list.add(skill(row));
        }
        return list;
    }

    @Op("yl-profile-useravatar.php")
    public Object useravatar(Call call) {
        Map<String, Object> voice = voiceUser(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("sid", text(voice.get("sid")));
        bean.put("avatar", text(voice.get("avatar")));
        bean.put("alias", text(voice.get("alias")));
        bean.put("ga", text(voice.get("ga")));
        bean.put("shengcoin", text(voice.get("shengcoin")));
        bean.put("skill_num", String.valueOf(call.state.findAll("voice_skills", "sid", voice.get("sid")).size()));
        return bean;
    }

    @Op("yl-profile-userinfo.php")
    public Object userinfo(Call call) {
        call.loginUser();
        Map<String, Object> voice = voiceUserBySid(call.state, call.require("sid"));
        if (voice == null) {
            throw new Fail(FLAG_REFUSED, "用户不存在");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("sid", text(voice.get("sid")));
        bean.put("alias", text(voice.get("alias")));
        bean.put("avatar", text(voice.get("avatar")));
        bean.put("utype", "1".equals(text(voice.get("ga"))) ? "2" : "1");
        return bean;
    }

    /**
     * an actor's home page: the profile's fields, tags and skills, the orders taken and refused, the
     * comments with their mean score; the coins and the income (finished orders and tips) only to the
     * profile's owner
     */
    @Op("yl-profile-index.php")
    public Object profileIndex(Call call) {
        Map<String, Object> voice = voiceUserBySid(call.state, call.require("sid"));
        if (voice == null) {
            throw new Fail(FLAG_REFUSED, "用户不存在");
        }
        String sid = text(voice.get("sid"));
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : Arrays.asList("uid", "sid", "alias", "avatar", "sex", "age", "secret", "intro", "hours", "audio", "asize")) {
            bean.put(key, text(voice.get(key)));
        }
        bean.put("utype", "1".equals(text(voice.get("ga"))) ? "2" : "1");
        int finished = 0, refused = 0, comments = 0, scores = 0, income = 0;
        List<Map<String, Object>> orders = call.state.findAll("voice_orders", "tsid", sid);
        for (Map<String, Object> order : orders) {
            if (FINISHED.equals(text(order.get("status")))) {
                finished++;
                income += number(order.get("price"));
            } else if (REFUSED.equals(text(order.get("status")))) {
                refused++;
            }
            if (order.get("comment") instanceof Map) {
                comments++;
                scores += number(((Map<?, ?>) order.get("comment")).get("score"));
            }
        }
        for (Map<String, Object> reward : call.state.findAll("voice_rewards", "tsid", sid)) {
            income += number(reward.get("price"));
        }
        bean.put("orders", String.valueOf(finished));
        bean.put("all_orders", String.valueOf(orders.size()));
        bean.put("refuse_orders", String.valueOf(refused));
        bean.put("comments", String.valueOf(comments));
        bean.put("favorable", comments == 0 ? "" : String.valueOf((float) scores / comments));
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Object tid : voice.get("tags") instanceof List ? (List<?>) voice.get("tags") : new ArrayList<>()) {
            Map<String, Object> tag = call.state.find("voice_tags", "tid", text(tid));
            if (tag != null) {
                tags.add(tag);
            }
        }
        bean.put("tags", tags);
        List<Map<String, Object>> skills = skills(call.state, sid);
        for (Map<String, Object> skill : skills) {
            int taken = 0, rated = 0, score = 0;
            for (Map<String, Object> order : orders) {
                if (text(order.get("skill")).equals(skill.get("sid")) && FINISHED.equals(text(order.get("status")))) {
                    taken++;
                    if (order.get("comment") instanceof Map) {
                        rated++;
                        score += number(((Map<?, ?>) order.get("comment")).get("score"));
                    }
                }
            }
            skill.put("orders", String.valueOf(taken));
            skill.put("favorable", String.valueOf(rated == 0 ? 0f : (float) score / rated));
        }
        bean.put("skills", skills);
        Map<String, Object> viewer = call.state.userByEncpass(call.param("encpass", ""));
        boolean own = viewer != null && text(viewer.get("uid")).equals(text(voice.get("uid")));
        bean.put("shengcoin", own ? text(voice.get("shengcoin")) : "");
        bean.put("shengwealth", own ? String.valueOf(income) : "");
        return bean;
    }

    /** an actor's card in the home lists and the search: name, tag names, skills, orders taken, voice intro */
    static Map<String, Object> actorCard(State state, Map<String, Object> voice) {
        String sid = text(voice.get("sid"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("sid", sid);
        card.put("name", text(voice.get("alias")));
        card.put("avatar", text(voice.get("avatar")));
        card.put("sex", text(voice.get("sex")));
        card.put("audio", text(voice.get("audio")));
        card.put("asize", text(voice.get("asize")));
        List<String> tags = new ArrayList<>();
        for (Object tid : voice.get("tags") instanceof List ? (List<?>) voice.get("tags") : new ArrayList<>()) {
            Map<String, Object> tag = state.find("voice_tags", "tid", text(tid));
            if (tag != null) {
                tags.add(text(tag.get("name")));
            }
        }
        card.put("tags", tags);
        card.put("skills", skills(state, sid));
        card.put("orders", String.valueOf(state.findAll("voice_orders", "tsid", sid).stream()
                .filter(order -> FINISHED.equals(text(order.get("status")))).count()));
        return card;
    }

    /** actors whose id is the keyword or whose nickname holds it, a page ("p", "size") at a time */
    @Op("yl-search.php")
    public Object search(Call call) {
        String keyword = call.require("k").trim();
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> voice : call.state.findAll("voice_users", "ga", "1")) {
            if (!keyword.isEmpty() && (keyword.equals(text(voice.get("sid"))) || text(voice.get("alias")).contains(keyword))) {
                found.add(actorCard(call.state, voice));
            }
        }
        int page = Math.max(1, number(call.param("p", "1")));
        int size = Math.max(1, number(call.param("size", "20")));
        return found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size));
    }

    @Op("yl-order-init.php")
    public Object orderInit(Call call) {
        Map<String, Object> voice = voiceUser(call);
        return String.valueOf(call.state.findAll("voice_orders", "tsid", voice.get("sid")).stream()
                .filter(order -> PENDING.equals(text(order.get("status")))).count());
    }

    @Op("yl-im-push_reg.php")
    public Object pushReg(Call call) {
        Map<String, Object> voice = voiceUser(call);
        voice.put("push_state", call.param("state", ""));
        voice.put("push_channel", call.param("ch", ""));
        return "ok";
    }

    @Op("yl-order-consts.php")
    public Object consts(Call call) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("prices", Arrays.asList("100", "200", "300", "500", "1000"));
        return content;
    }

    /**
     * place an order: the total (unit price × hours) is taken from the customer's coins at once; the
     * app URL-encodes each order field before its query is built (PlaceAnOrderEngine), so they come
     * here encoded once more
     */
    @Op("yl-order-order_add.php")
    public Object orderAdd(Call call) {
        Map<String, Object> customer = voiceUser(call);
        String tsid = call.require("tsid");
        Map<String, Object> actor = voiceUserBySid(call.state, tsid);
        if (actor == null || !"1".equals(text(actor.get("ga")))) {
            throw new Fail(FLAG_REFUSED, "该用户不是声优");
        }
        if (tsid.equals(text(customer.get("sid")))) {
            throw new Fail(FLAG_REFUSED, "不能给自己下单");
        }
        Map<String, Object> skill = null;
        for (Map<String, Object> row : call.state.findAll("voice_skills", "sid", tsid)) {
            if (text(row.get("skill")).equals(call.require("skill"))) {
                skill = row;
            }
        }
        if (skill == null) {
            throw new Fail(FLAG_REFUSED, "声优没有这项技能");
        }
        int hours = number(call.require("min")) / 60;
        if (hours <= 0) {
            throw new Fail(FLAG_REFUSED, "时长不对");
        }
        int total = number(skill.get("price")) * hours;
        int coins = number(customer.get("shengcoin"));
        if (coins < total) {
            throw new Fail(FLAG_NO_COIN, "声币不足，请充值");
        }
        customer.put("shengcoin", String.valueOf(coins - total));
        String oid = call.state.newId();
        Map<String, Object> order = call.state.insert("voice_orders", "oid", oid, "sid", text(customer.get("sid")), "tsid", tsid,
                "skill", text(skill.get("skill")), "btm", String.valueOf(seconds(decoded(call.require("btm")))),
                "hours", String.valueOf(hours), "price", String.valueOf(total), "remark", decoded(call.param("intro", "")),
                "status", PENDING, "tm", String.valueOf(System.currentTimeMillis() / 1000));
        newOrderToActor(call.state, customer, order, text(skill.get("name")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("oid", oid);
        content.put("msg", "下单成功，等待声优接单");
        content.put("shengcoin", text(customer.get("shengcoin")));
        return content;
    }

    /**
     * The actor's new-order prompt: an IM message "6CN:Order" (OrderMsg) from the customer's voice sid
     * to the actor's, with the count of the actor's orders waiting for an answer.
     */
    static void newOrderToActor(State state, Map<String, Object> customer, Map<String, Object> order, String skillName) {
        String tsid = text(order.get("tsid"));
        int waiting = 0;
        for (Map<String, Object> row : state.findAll("voice_orders", "tsid", tsid)) {
            waiting += PENDING.equals(text(row.get("status"))) ? 1 : 0;
        }
        try {
            org.json.JSONObject msg = new org.json.JSONObject().put("orderid", number(order.get("oid"))).put("skill", skillName)
                    .put("btm", Long.parseLong(text(order.get("btm")))).put("hour", number(order.get("hours")))
                    .put("sid", text(customer.get("sid"))).put("tsid", tsid).put("operatorUserName", text(customer.get("alias")))
                    .put("intro", text(order.get("remark"))).put("avatar", text(customer.get("avatar")));
            ImOps.started.send(text(customer.get("sid")), new org.json.JSONObject().put("type", "private").put("targetId", tsid)
                    .put("objectName", "6CN:Order").put("content", new org.json.JSONObject().put("ordernum", waiting).put("order", msg).toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decoded(String value) {
        try {
            return java.net.URLDecoder.decode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "yyyy-MM-dd HH:mm:ss" as epoch seconds (server time zone) */
    static long seconds(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new Fail(FLAG_REFUSED, "预约时间不对");
        }
    }

    /** cate: 0 all, 1 waiting for an answer, 2 not finished, 3 closed */
    static boolean inCategory(String cate, String status) {
        switch (cate) {
            case "1":
                return PENDING.equals(status);
            case "2":
                return ACCEPTED.equals(status) || "6".equals(status);
            case "3":
                return !PENDING.equals(status) && !ACCEPTED.equals(status) && !"6".equals(status);
            default:
                return true;
        }
    }

    @Op("yl-order-order_list.php")
    public Object orderList(Call call) {
        String me = text(voiceUser(call).get("sid"));
        String cate = call.param("cate", "0");
        int page = Math.max(1, number(call.param("p", "1")));
        int size = Math.max(1, number(call.param("size", "20")));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> order : call.state.table("voice_orders")) {
            boolean party = me.equals(text(order.get("sid"))) || me.equals(text(order.get("tsid")));
            if (party && inCategory(cate, text(order.get("status")))) {
                mine.add(0, order);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            list.add(orderBean(call.state, mine.get(i), me));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        content.put("order_cancel_confirm_notice", "确定取消该订单吗？声币将退回给用户");
        content.put("order_refuse_confirm_notice", "确定拒绝该订单吗？");
        content.put("pay_confirm_notice", "确定服务已完成吗？");
        return content;
    }

    /** an order as VoiceOrderBean reads it, with the other party's name and picture */
    static Map<String, Object> orderBean(State state, Map<String, Object> order, String me) {
        boolean actor = me.equals(text(order.get("tsid")));
        Map<String, Object> other = voiceUserBySid(state, text(order.get(actor ? "sid" : "tsid")));
        Map<String, Object> bean = new LinkedHashMap<>();
        for (String key : new String[]{"oid", "sid", "tsid", "btm", "hours", "price", "remark", "status", "tm"}) {
            bean.put(key, text(order.get(key)));
        }
        bean.put("name", other == null ? "" : text(other.get("alias")));
        bean.put("avatar", other == null ? "" : text(other.get("avatar")));
        bean.put("sex", other == null ? "" : text(other.get("sex")));
        bean.put("utype", actor ? "1" : "2");
        List<Map<String, Object>> skills = skills(state, text(order.get("tsid")));
        bean.put("skills", skills);
        for (Map<String, Object> skill : skills) {
            if (text(skill.get("sid")).equals(text(order.get("skill")))) {
                bean.put("skill", skill);
            }
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        Object stored = order.get("comment");
        if (stored instanceof Map) {
            comment.putAll((Map<String, Object>) stored);
        } else {
            comment.put("cid", "");
        }
        bean.put("comment", comment);
        bean.put("canOp", "0");
        bean.put("canComment", !actor && FINISHED.equals(text(order.get("status"))) && !(stored instanceof Map) ? "1" : "0");
        return bean;
    }

    /**
     * act 1 the customer cancels, 2 the actor accepts, 3 the actor refuses, 8 the actor cancels an
     * accepted order, 12 the actor finishes it; a cancelled or refused order gives the coins back, a
     * finished one pays them to the actor.
     */
    @Op("yl-order-order_op.php")
    public Object orderOp(Call call) {
        String me = text(voiceUser(call).get("sid"));
        Map<String, Object> order = call.state.find("voice_orders", "oid", call.require("oid"));
        if (order == null) {
            throw new Fail(FLAG_REFUSED, "订单不存在");
        }
        String act = call.require("act");
        String status = text(order.get("status"));
        boolean actor = me.equals(text(order.get("tsid")));
        boolean customer = me.equals(text(order.get("sid")));
        String next;
        String msg;
        if ("1".equals(act) && customer && (PENDING.equals(status) || ACCEPTED.equals(status))) {
            next = USER_CANCELLED;
            msg = "订单已取消";
        } else if ("2".equals(act) && actor && PENDING.equals(status)) {
            next = ACCEPTED;
            msg = "接单成功";
        } else if ("3".equals(act) && actor && PENDING.equals(status)) {
            next = REFUSED;
            msg = "已拒绝该订单";
        } else if ("8".equals(act) && actor && ACCEPTED.equals(status)) {
            next = ACTOR_CANCELLED;
            msg = "订单已取消";
        } else if ("12".equals(act) && actor && ACCEPTED.equals(status)) {
            next = FINISHED;
            msg = "订单已完成";
        } else {
            throw new Fail(FLAG_REFUSED, "不能进行该操作");
        }
        order.put("status", next);
        order.put("endtm", String.valueOf(System.currentTimeMillis() / 1000));
        String payee = FINISHED.equals(next) ? text(order.get("tsid")) : ACCEPTED.equals(next) ? null : text(order.get("sid"));
        if (payee != null) {
            Map<String, Object> user = voiceUserBySid(call.state, payee);
            user.put("shengcoin", String.valueOf(number(user.get("shengcoin")) + number(order.get("price"))));
        }
        return msg;
    }

    /** the customer rates a finished order once: score 1 to 5, tags from "voice_tags" */
    @Op("yl-profile-comment_add.php")
    public Object commentAdd(Call call) {
        String me = text(voiceUser(call).get("sid"));
        Map<String, Object> order = call.state.find("voice_orders", "oid", call.require("orderid"));
        if (order == null || !me.equals(text(order.get("sid")))) {
            throw new Fail(FLAG_REFUSED, "订单不存在");
        }
        if (!FINISHED.equals(text(order.get("status"))) || order.get("comment") instanceof Map) {
            throw new Fail(FLAG_REFUSED, "该订单不能评价");
        }
        int score;
        try {
            score = (int) Math.round(Double.parseDouble(call.require("score")));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (score < 1 || score > 5) {
            throw new Fail(FLAG_REFUSED, "请选择评分");
        }
        List<String> tags = new ArrayList<>();
        for (String tid : call.param("tagid", "").split(",")) {
            Map<String, Object> tag = call.state.find("voice_tags", "tid", tid.trim());
            if (tag != null) {
                tags.add(text(tag.get("name")));
            }
        }
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("cid", call.state.newId());
        comment.put("score", String.valueOf(score));
        comment.put("content", call.param("content", ""));
        comment.put("tags", tags);
        order.put("comment", comment);
        return "评价成功";
    }

    /** a tip to an actor: coin6 (unit) × num from the sender's coins to the actor's */
    @Op("yl-order-order_reward.php")
    public Object reward(Call call) {
        Map<String, Object> sender = voiceUser(call);
        Map<String, Object> actor = voiceUserBySid(call.state, call.require("tsid"));
        if (actor == null) {
            throw new Fail(FLAG_REFUSED, "用户不存在");
        }
        int total = number(call.require("coin6")) * number(call.require("num"));
        if (total <= 0) {
            throw new Fail(FLAG_REFUSED, "请输入打赏数量");
        }
        int coins = number(sender.get("shengcoin"));
        if (coins < total) {
            throw new Fail(FLAG_NO_COIN, "声币不足，请充值");
        }
        sender.put("shengcoin", String.valueOf(coins - total));
        actor.put("shengcoin", String.valueOf(number(actor.get("shengcoin")) + total));
        call.state.insert("voice_rewards", "sid", text(sender.get("sid")), "tsid", text(actor.get("sid")),
                "price", String.valueOf(total), "msg", call.param("msg", ""), "tm", String.valueOf(System.currentTimeMillis()));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("shengcoin", text(sender.get("shengcoin")));
        return content;
    }

    /** an actor's income of one month ("yyyyMM"): finished orders and tips received */
    @Op("yl-order-profit.php")
    public Object profit(Call call) {
        Map<String, Object> me = voiceUser(call);
        String sid = text(me.get("sid"));
        String month = call.require("month");
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyyMM");
        List<Map<String, Object>> incomes = new ArrayList<>();
        int orderMoney = 0;
        int orderCount = 0;
        for (Map<String, Object> order : call.state.findAll("voice_orders", "tsid", sid)) {
            long ms = number(order.get("endtm")) * 1000L;
            if (FINISHED.equals(text(order.get("status"))) && month.equals(format.format(new java.util.Date(ms)))) {
                orderMoney += number(order.get("price"));
                orderCount++;
                incomes.add(income(ms, text(order.get("price")), "订单", voiceUserBySid(call.state, text(order.get("sid")))));
            }
        }
        for (Map<String, Object> reward : call.state.findAll("voice_rewards", "tsid", sid)) {
            long ms = Long.parseLong(text(reward.get("tm")));
            if (month.equals(format.format(new java.util.Date(ms)))) {
                incomes.add(income(ms, text(reward.get("price")), "打赏", voiceUserBySid(call.state, text(reward.get("sid")))));
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("rewardMoney", text(me.get("shengcoin")));
        content.put("orderMoney", String.valueOf(orderMoney));
        content.put("orderCount", String.valueOf(orderCount));
        content.put("voiceIncomes", incomes);
        return content;
    }

    static Map<String, Object> income(long ms, String price, String type, Map<String, Object> from) {
        Map<String, Object> income = new LinkedHashMap<>();
        income.put("tm", String.valueOf(ms));
        income.put("price", price);
        income.put("type", type);
        income.put("name", from == null ? "" : text(from.get("alias")));
        return income;
    }

    /** a guild room's contribution rank, the largest first */
    @Op("yl-getRoomRank.php")
    public Object roomRank(Call call) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("rank7", rank7(call.state, call.require("gid")));
        return content;
    }

    static List<Map<String, Object>> rank7(State state, String gid) {
        List<Map<String, Object>> rank = new ArrayList<>(state.findAll("voice_room_rank", "gid", gid));
        rank.sort((a, b) -> number(b.get("money")) - number(a.get("money")));
        return rank.subList(0, Math.min(7, rank.size()));
    }

    /**
     * a guild room (rid is the guild's gid): its name, play intro, audio stream, gift numbers and the
     * contribution rank's first seven
     */
    @Op("coop-mobile-inGuildRoom.php")
    public Object inGuildRoom(Call call) {
        String gid = call.require("rid");
        Map<String, Object> room = call.state.find("voice_guild_rooms", "gid", gid);
        if (room == null) {
            throw new Fail(FLAG_REFUSED, "房间不存在");
        }
        Map<String, Object> memo = new LinkedHashMap<>();
        memo.put("alias", text(room.get("alias")));
        Map<String, Object> operation = new LinkedHashMap<>();
        operation.put("introPlay", text(room.get("intro")));
        operation.put("memo", memo);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("roomParamInfo", java.util.Collections.singletonMap("operation", operation));
        content.put("giftListConfig", GuildRoomOps.giftTypes(call.state));
        content.put("liveInfo", java.util.Collections.singletonMap("flvtitle", text(room.get("flvtitle"))));
        content.put("guildInfo", java.util.Collections.singletonMap("memo", memo));
        content.put("giftNumConfig", Arrays.asList("1", "10", "66", "99", "520", "1314"));
        content.put("rank7Info", rank7(call.state, gid));
        return content;
    }

    @Op("yl-im-blacklist_list.php")
    public Object blacklist(Call call) {
        String me = text(voiceUser(call).get("sid"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("voice_blacklist", "sid", me)) {
            Map<String, Object> user = voiceUserBySid(call.state, text(row.get("tsid")));
            if (user != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("sid", text(user.get("sid")));
                bean.put("alias", text(user.get("alias")));
                bean.put("avatar", text(user.get("avatar")));
                list.add(bean);
            }
        }
        return list;
    }

    @Op("yl-im-blacklist_add.php")
    public Object blacklistAdd(Call call) {
        String me = text(voiceUser(call).get("sid"));
        String tsid = call.require("tsid");
        if (voiceUserBySid(call.state, tsid) == null) {
            throw new Fail(FLAG_REFUSED, "用户不存在");
        }
        if (!inBlacklist(call.state, me, tsid)) {
            call.state.insert("voice_blacklist", "sid", me, "tsid", tsid);
        }
        return "已加入黑名单";
    }

    @Op("yl-im-blacklist_del.php")
    public Object blacklistDel(Call call) {
        String me = text(voiceUser(call).get("sid"));
        String tsid = call.require("tsid");
        if (!call.state.table("voice_blacklist").removeIf(row -> me.equals(text(row.get("sid"))) && tsid.equals(text(row.get("tsid"))))) {
            throw new Fail(FLAG_REFUSED, "该用户不在黑名单中");
        }
        return "已移出黑名单";
    }

    @Op("yl-im-blacklist_exists.php")
    public Object blacklistExists(Call call) {
        return inBlacklist(call.state, text(voiceUser(call).get("sid")), call.require("tsid")) ? "1" : "0";
    }

    static boolean inBlacklist(State state, String sid, String tsid) {
        for (Map<String, Object> row : state.findAll("voice_blacklist", "sid", sid)) {
            if (tsid.equals(text(row.get("tsid")))) {
                return true;
            }
        }
        return false;
    }

    /** type=skill: the skills an actor may offer; type=all: those and the rating tags */
    @Op("yl-skilltags.php")
    public Object skillTags(Call call) {
        List<Map<String, Object>> skills = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("voice_skill_catalog")) {
            Map<String, Object> skill = new LinkedHashMap<>();
            skill.put("sid", text(row.get("sid")));
            skill.put("name", text(row.get("name")));
            skills.add(skill);
        }
        if (!"all".equals(call.param("type", "skill"))) {
            return skills;
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("skills", skills);
        content.put("tags", call.state.table("voice_tags"));
        return content;
    }

    /** an actor offers a skill of the catalog at one of the prices (act add) or changes its price (act edit) */
    @Op("yl-profile-skill_add.php")
    public Object skillAdd(Call call) {
        Map<String, Object> voice = voiceUser(call);
        String sid = text(voice.get("sid"));
        Map<String, Object> catalog = call.state.find("voice_skill_catalog", "sid", call.require("skill_id"));
        if (catalog == null) {
            throw new Fail(FLAG_REFUSED, "没有这项技能");
        }
        String price = call.require("price");
        if (!((List<?>) ((Map<?, ?>) consts(call)).get("prices")).contains(price)) {
            throw new Fail(FLAG_REFUSED, "请选择单价");
        }
        Map<String, Object> offered = null;
        for (Map<String, Object> row : call.state.findAll("voice_skills", "sid", sid)) {
            if (text(row.get("skill")).equals(text(catalog.get("sid")))) {
                offered = row;
            }
        }
        if ("add".equals(call.param("act", "add"))) {
            if (offered != null) {
                throw new Fail(FLAG_REFUSED, "已经发布过这项技能");
            }
            call.state.insert("voice_skills", "id", call.state.newId(), "sid", sid, "skill", text(catalog.get("sid")),
                    "name", text(catalog.get("name")), "price", price, "intro", "");
            voice.put("ga", "1");
            return "发布成功";
        }
        if (offered == null) {
            throw new Fail(FLAG_REFUSED, "还没有发布这项技能");
        }
        offered.put("price", price);
        return "修改成功";
    }

    @Op("yl-profile-skill_del.php")
    public Object skillDel(Call call) {
        String sid = text(voiceUser(call).get("sid"));
        String skill = call.require("skill_id");
        if (!call.state.table("voice_skills").removeIf(row -> sid.equals(text(row.get("sid"))) && skill.equals(text(row.get("skill"))))) {
            throw new Fail(FLAG_REFUSED, "还没有发布这项技能");
        }
        return "删除成功";
    }

    /** the ratings an actor's finished orders got, the newest first, size a page */
    @Op("yl-profile-comments.php")
    public Object comments(Call call) {
        String sid = call.require("sid");
        int page = Math.max(1, number(call.param("p", "1")));
        int size = Math.max(1, number(call.param("size", "20")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> order : call.state.findAll("voice_orders", "tsid", sid)) {
            if (order.get("comment") instanceof Map) {
                Map<String, Object> comment = (Map<String, Object>) order.get("comment");
                Map<String, Object> customer = voiceUserBySid(call.state, text(order.get("sid")));
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("name", customer == null ? "" : text(customer.get("alias")));
                bean.put("avatar", customer == null ? "" : text(customer.get("avatar")));
                bean.put("content", comment.get("content"));
                bean.put("score", comment.get("score"));
                bean.put("tags", comment.get("tags"));
                bean.put("tm", text(order.get("endtm")));
                Map<String, Object> about = new LinkedHashMap<>();
                for (Map<String, Object> skill : skills(call.state, sid)) {
                    if (text(skill.get("sid")).equals(text(order.get("skill")))) {
                        about.put("skill_name", skill.get("name"));
                    }
                }
                bean.put("order", about);
                all.add(0, bean);
            }
        }
        return all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
    }

    /** keeps an uploaded picture (multipart field "postData") and gives its address */
    static String keepPicture(Call call, String uid) {
        byte[] picture = call.file("postData");
        if (picture == null || picture.length == 0) {
            throw new Fail(FLAG_REFUSED, "请选择图片");
        }
        String id = call.state.newId();
        call.state.insert("pictures", "id", id, "uid", uid, "size", picture.length);
        return call.backend.url() + "/pictures/" + id + ".png";
    }

    static Map<String, Object> photo(Map<String, Object> row) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", text(row.get("id")));
        bean.put("url", text(row.get("url")));
        bean.put("url_s", text(row.get("url")));
        return bean;
    }

    /** an actor's album, newest first: one page of "size" photos and the count of all */
    @Op("yl-profile-photos.php")
    public Object photos(Call call) {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("voice_photos", "sid", call.require("sid"))) {
            all.add(0, photo(row));
        }
        int page = Math.max(1, number(call.param("p", "1")));
        int size = Math.max(1, number(call.param("size", "20")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("count", String.valueOf(all.size()));
        content.put("list", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
        return content;
    }

    /** the user adds an uploaded picture to their own album */
    @Op("yl-profile-photo_add.php")
    public Object photoAdd(Call call) {
        Map<String, Object> voice = voiceUser(call);
        String url = keepPicture(call, text(voice.get("uid")));
        return photo(call.state.insert("voice_photos", "id", call.state.newId(), "sid", text(voice.get("sid")), "url", url));
    }

    /** the user deletes a photo of their own album */
    @Op("yl-profile-photo_del.php")
    public Object photoDel(Call call) {
        Map<String, Object> voice = voiceUser(call);
        Map<String, Object> row = call.state.find("voice_photos", "id", call.require("pid"));
        if (row == null || !text(voice.get("sid")).equals(text(row.get("sid")))) {
            throw new Fail(FLAG_REFUSED, "照片不存在");
        }
        call.state.table("voice_photos").remove(row);
        return "1";
    }

    /** a picture for the voice profile (avatar or appeal proof): its address */
    @Op("yl-profile-uploadPic.php")
    public Object uploadPic(Call call) {
        return keepPicture(call, text(voiceUser(call).get("uid")));
    }

    /** the user saves the fields of their voice profile (an empty nickname is refused) */
    @Op("yl-profile-edit.php")
    public Object editProfile(Call call) {
        String name = call.param("name", "").trim();
        if (name.isEmpty()) {
            throw new Fail(FLAG_REFUSED, "昵称不能为空");
        }
        Map<String, Object> voice = voiceUser(call);
        voice.put("alias", name);
        voice.put("secret", call.param("secrect", "0"));
        for (String key : Arrays.asList("sex", "audio", "intro", "age", "hours")) {
            voice.put(key, call.param(key, text(voice.get(key))));
        }
        return "保存成功";
    }

    /** keeps an uploaded voice recording (multipart field "file") and gives its address */
    @Op("mp3-uploadVoice.php")
    public Object uploadVoice(Call call) {
        Map<String, Object> voice = voiceUser(call);
        byte[] recording = call.file("file");
        if (recording == null || recording.length == 0) {
            throw new Fail(FLAG_REFUSED, "请先录音");
        }
        String id = call.state.newId();
        call.state.insert("voice_recordings", "id", id, "uid", text(voice.get("uid")), "size", recording.length);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("url", call.backend.url() + "/voices/" + id + ".flv");
        return content;
    }

    /** an uploaded recording becomes the voice intro of the user's profile, with its length in seconds */
    @Op("yl-profile-uploadAudio.php")
    public Object uploadAudio(Call call) {
        Map<String, Object> voice = voiceUser(call);
        String url = call.param("audiourl", "").trim();
        if (url.isEmpty()) {
            throw new Fail(FLAG_REFUSED, "请先录音");
        }
        voice.put("audio", url);
        voice.put("asize", call.param("size", "0"));
        return "保存成功";
    }

    /** the user sets the nickname and avatar of their voice profile */
    @Op("yl-profile-adduser.php")
    public Object addUser(Call call) {
        String alias = call.param("alias", "").trim();
        if (alias.isEmpty()) {
            throw new Fail(FLAG_REFUSED, "昵称不能为空");
        }
        Map<String, Object> voice = voiceUser(call);
        voice.put("alias", alias);
        String avatar = call.param("avatar", "");
        if (!avatar.isEmpty()) {
            voice.put("avatar", avatar);
        }
        return text(voice.get("sid"));
    }

    /** a guild room's play intro: the one shown, and state "1" while a newer one waits for review */
    @Op("yl-getRoomPlayIntro.php")
    public Object roomPlayIntro(Call call) {
        Map<String, Object> row = call.state.find("voice_room_intro", "gid", call.require("gid"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("intro", row == null ? "" : text(row.get("intro")));
        bean.put("state", row == null || text(row.get("pending")).isEmpty() ? "0" : "1");
        return bean;
    }

    /** a logged-in user submits a new play intro for the room; it waits for review before it is shown */
    @Op("yl-setRoomPlayIntro.php")
    public Object setRoomPlayIntro(Call call) {
        call.loginUser();
        String intro = call.param("intro", "").trim();
        if (intro.isEmpty()) {
            throw new Fail(FLAG_REFUSED, "玩法介绍不能为空");
        }
        String gid = call.require("gid");
        Map<String, Object> row = call.state.find("voice_room_intro", "gid", gid);
        if (row == null) {
            row = call.state.insert("voice_room_intro", "gid", gid, "intro", "");
        }
        row.put("pending", intro);
        return "";
    }
}
