/*
 * Stand-in for the app's backend (test class path): the conch ("shell") red envelopes of the IM,
 * sending one, their state for a user, taking a share and the list of who took what, kept in the
 * data like the rest of the IM.
 */
package stubserver.ops;

import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.ops.ImGroupOps.text;

/**
 * Tables: "conch_envelopes" (id, uid: the sender, tuid: the one user of a private envelope, or gid:
 * the group, conch: the total to share, num: the shares, total: what the sender paid, the fee
 * included, tm: when sent, in ms), "conch_receipts" (id, uid, conch, tm). A user's conch balance is
 * column "conch" of "users". An envelope runs 24 hours. A sender pays 100 to 5000 conch an envelope,
 * in tens, 10000 a day at most; a tenth of it is the fee. A sent envelope goes to the chat as an
 * IM message of the sender (IM6:ConchMsg, through {@link ImOps}), the sender's own chat included.
 * Status as the app reads it: "1" open, "2" all taken, "3" expired, "4" not for this user.
 */
public class ImConchOps {

    static final long LIFETIME = 24 * 3600 * 1000L;
    static final String RULE = "贝壳红包由领取者随机分得；24小时内未领完的贝壳退回。";
    static final int MIN_CONCH = 100;
    static final int MAX_CONCH = 5000;
    static final int DAILY_CONCH = 10000;
    static final int MAX_SHARES = 100;
    static final double EXPENSE = 0.1;
    static final String BLESSING = "恭喜发财，大吉大利";
    private final Random random = new Random();

    static Map<String, Object> envelope(State state, String id) {
        Map<String, Object> envelope = state.find("conch_envelopes", "id", id);
        if (envelope == null) {
            throw new Fail("105", "红包不存在");
        }
        return envelope;
    }

    static int number(Object value) {
        return text(value).isEmpty() ? 0 : Integer.parseInt(text(value));
    }

    static Map<String, Object> receipt(State state, String id, String uid) {
        for (Map<String, Object> row : state.findAll("conch_receipts", "id", id)) {
            if (uid.equals(text(row.get("uid")))) {
                return row;
            }
        }
        return null;
    }

    static int taken(State state, String id) {
        return state.findAll("conch_receipts", "id", id).stream().mapToInt(row -> number(row.get("conch"))).sum();
    }

    /** the envelope's state for uid: status and the message the app shows for it */
    static String[] status(State state, Map<String, Object> envelope, String uid) {
        String id = text(envelope.get("id"));
        boolean allTaken = state.findAll("conch_receipts", "id", id).size() >= number(envelope.get("num"));
        if (receipt(state, id, uid) != null) {
            return new String[]{allTaken ? "2" : "1", ""};
        }
        String tuid = text(envelope.get("tuid"));
        if (!tuid.isEmpty() && !tuid.equals(uid) && !uid.equals(text(envelope.get("uid")))) {
            return new String[]{"4", "这是发给别人的红包"};
        }
        String gid = text(envelope.get("gid"));
        if (!gid.isEmpty() && state.findAll("group_members", "gid", gid).stream().noneMatch(row -> uid.equals(text(row.get("uid"))))) {
            return new String[]{"4", "你不在该群内"};
        }
        if (allTaken) {
            return new String[]{"2", "手慢了，红包已被领完"};
        }
        if (System.currentTimeMillis() - ((Number) envelope.get("tm")).longValue() > LIFETIME) {
            return new String[]{"3", "红包已过期"};
        }
        return new String[]{"1", ""};
    }

    static Map<String, Object> sender(State state, Map<String, Object> envelope) {
        Map<String, Object> user = state.user(text(envelope.get("uid")));
        return user == null ? new LinkedHashMap<>() : user;
    }

    @Op("im-rc-getConchStatus.php")
    public Object getConchStatus(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> envelope = envelope(call.state, call.require("id"));
        String[] status = status(call.state, envelope, uid);
        Map<String, Object> receipt = receipt(call.state, text(envelope.get("id")), uid);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("alias", text(sender(call.state, envelope).get("alias")));
        answer.put("picuser", text(sender(call.state, envelope).get("picuser")));
        answer.put("sendUid", text(envelope.get("uid")));
        answer.put("conchNum", receipt == null ? 0 : number(receipt.get("conch")));
        answer.put("status", status[0]);
        answer.put("msg", status[1]);
        return answer;
    }

    /** takes a share: the last one takes what is left, any other a random part of up to twice the mean */
    @Op("im-rc-receiveImPeopleConch.php")
    public Object receive(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        Map<String, Object> envelope = envelope(call.state, call.require("id"));
        String id = text(envelope.get("id"));
        String[] status = status(call.state, envelope, uid);
        if (!"1".equals(status[0]) || receipt(call.state, id, uid) != null) {
            throw new Fail("105", status[1].isEmpty() ? "你已领取过该红包" : status[1]);
        }
        if (!text(envelope.get("tuid")).isEmpty() && uid.equals(text(envelope.get("uid")))) {
            throw new Fail("105", "等待对方领取");
        }
        int left = number(envelope.get("conch")) - taken(call.state, id);
        int sharesLeft = number(envelope.get("num")) - call.state.findAll("conch_receipts", "id", id).size();
        int conch = sharesLeft == 1 ? left : 1 + random.nextInt(Math.max(1, 2 * left / sharesLeft - 1));
        conch = Math.min(conch, left - (sharesLeft - 1));
        call.state.insert("conch_receipts", "id", id, "uid", uid, "conch", conch, "tm", System.currentTimeMillis());
        user.put("conch", number(user.get("conch")) + conch);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", "1");
        answer.put("conchNum", String.valueOf(conch));
        answer.put("msg", "");
        answer.put("alias", text(sender(call.state, envelope).get("alias")));
        answer.put("picture", text(sender(call.state, envelope).get("picuser")));
        return answer;
    }

    /** the sender, how much is taken, and each share taken, first taken first */
    @Op("im-rc-getConchList.php")
    public Object getConchList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> envelope = envelope(call.state, call.require("id"));
        String id = text(envelope.get("id"));
        if ("4".equals(status(call.state, envelope, uid)[0])) {
            throw new Fail("105", "这是发给别人的红包");
        }
        List<Map<String, Object>> receipts = call.state.findAll("conch_receipts", "id", id);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        List<Map<String, Object>> receiveInfo = new ArrayList<>();
        for (Map<String, Object> row : receipts) {
            Map<String, Object> taker = call.state.user(text(row.get("uid")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("alias", taker == null ? "" : text(taker.get("alias")));
            item.put("picuser", taker == null ? "" : text(taker.get("picuser")));
            item.put("time", format.format(new Date(((Number) row.get("tm")).longValue())));
            item.put("currConch", text(row.get("conch")));
            receiveInfo.add(item);
        }
        Map<String, Object> midInfo = new LinkedHashMap<>();
        midInfo.put("receiveNum", receipts.size());
        midInfo.put("receiveConch", taken(call.state, id));
        midInfo.put("totalNum", text(envelope.get("num")));
        midInfo.put("totalConchNum", text(envelope.get("conch")));
        boolean allTaken = receipts.size() >= number(envelope.get("num"));
        long last = receipts.stream().mapToLong(row -> ((Number) row.get("tm")).longValue()).max().orElse(0);
        midInfo.put("secondFinish", allTaken ? Math.max(1, (last - ((Number) envelope.get("tm")).longValue()) / 1000) : 0);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("alias", text(sender(call.state, envelope).get("alias")));
        userInfo.put("picuser", text(sender(call.state, envelope).get("picuser")));
        userInfo.put("sendConch", text(envelope.get("conch")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("midInfo", midInfo);
        answer.put("rule", RULE);
        answer.put("userInfo", userInfo);
        answer.put("receiveInfo", receiveInfo);
        return answer;
    }
    static int charge(int total) {
        return (int) Math.round(total * EXPENSE);
    }

    static int sentToday(State state, String uid) {
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return state.findAll("conch_envelopes", "uid", uid).stream()
                .filter(row -> ((Number) row.get("tm")).longValue() >= dayStart).mapToInt(row -> number(row.get("total"))).sum();
    }

    static int amount(Call call, String name) {
        try {
            return Integer.parseInt(call.require(name).trim());
        } catch (NumberFormatException e) {
            throw new Fail("105", "参数错误");
        }
    }

    /** the caller's limits and balance for an envelope, and the size of the group gid when given */
    @Op("im-rc-getConchNum.php")
    public Object getConchNum(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String gid = call.param("gid", "");
        if (!gid.isEmpty() && ImGroupOps.member(call.state, gid, uid) == null) {
            throw new Fail("105", "你不在该群内");
        }
        int balance = number(user.get("conch"));
        int left = Math.max(0, DAILY_CONCH - sentToday(call.state, uid));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("availableConchNum", Math.min(balance, left));
        answer.put("minAvailableConchNum", MIN_CONCH);
        answer.put("maxAvailableConchNum", MAX_CONCH);
        answer.put("conchBalance", String.valueOf(balance));
        answer.put("groupNum", String.valueOf(gid.isEmpty() ? 0 : call.state.findAll("group_members", "gid", gid).size()));
        answer.put("rule", RULE);
        answer.put("expense", EXPENSE);
        answer.put("moneyNum", left);
        answer.put("totalMoneyNum", DAILY_CONCH);
        return answer;
    }

    /** the fee of an envelope of total_conch_num */
    @Op("im-rc-getConchCharge.php")
    public Object getConchCharge(Call call) {
        call.loginUser();
        return charge(amount(call, "total_conch_num"));
    }

    /**
     * sends an envelope of total_conch_num to the user tuid, or in total_send_num shares to the group
     * gid: the sender pays it, the fee stays, the rest is shared
     */
    @Op("im-rc-sendImPeopleConch.php")
    public Object send(Call call) throws JSONException {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        int total = amount(call, "total_conch_num");
        String gid = call.param("gid", "");
        String tuid = call.param("tuid", "");
        if (total < MIN_CONCH || total > MAX_CONCH || total % 10 != 0) {
            throw new Fail("105", "红包金额需在" + MIN_CONCH + "到" + MAX_CONCH + "贝壳之间，且为10的倍数");
        }
        if (total > DAILY_CONCH - sentToday(call.state, uid)) {
            throw new Fail("105", "红包金额超过了今日可发额度");
        }
        if (total > number(user.get("conch"))) {
            throw new Fail("105", "贝壳余额不足");
        }
        int conch = total - charge(total);
        int num = 1;
        if (!gid.isEmpty()) {
            if (ImGroupOps.member(call.state, gid, uid) == null) {
                throw new Fail("105", "你不在该群内");
            }
            num = amount(call, "total_send_num");
            if (num < 1 || num > MAX_SHARES || num > conch) {
                throw new Fail("105", "红包个数为1到" + Math.min(MAX_SHARES, conch) + "个");
            }
        } else if (tuid.isEmpty() || tuid.equals(uid) || call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        user.put("conch", number(user.get("conch")) - total);
        String id = call.state.newId();
        call.state.insert("conch_envelopes", "id", id, "uid", uid, gid.isEmpty() ? "tuid" : "gid", gid.isEmpty() ? tuid : gid,
                "conch", conch, "num", num, "total", total, "tm", System.currentTimeMillis());
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("typeID", 1);
        message.put("content", new JSONObject().put("id", id).put("msg", BLESSING).toString());
        ImOps.started.send(uid, new JSONObject().put("type", gid.isEmpty() ? "private" : "group")
                .put("targetId", gid.isEmpty() ? tuid : gid).put("objectName", "IM6:ConchMsg")
                .put("content", new JSONObject(message).toString()));
        // the sender's own chat shows it too (his side of the message, as the chat's 龙珠)
        ImOps.push(uid, gid.isEmpty() ? tuid : gid, gid.isEmpty() ? "private" : "group", uid, "IM6:ConchMsg", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("conchNum", String.valueOf(conch));
        answer.put("num", String.valueOf(num));
        return answer;
    }
}
