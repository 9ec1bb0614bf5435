/*
 * Stand-in for the app's backend (test class path): the conch ("shell") red envelopes of the IM,
 * their state for a user, taking a share and the list of who took what, kept in the data like the
 * rest of the IM.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.ops.ImGroupOps.text;

/**
 * Tables: "conch_envelopes" (id, uid: the sender, tuid: the one user of a private envelope, or gid:
 * the group, conch: the total, num: the shares, tm: when sent, in ms), "conch_receipts" (id, uid,
 * conch, tm). A user's conch balance is column "conch" of "users". An envelope runs 24 hours.
 * Status as the app reads it: "1" open, "2" all taken, "3" expired, "4" not for this user.
 */
public class ImConchOps {

    static final long LIFETIME = 24 * 3600 * 1000L;
    static final String RULE = "贝壳红包由领取者随机分得；24小时内未领完的贝壳退回。";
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
}
