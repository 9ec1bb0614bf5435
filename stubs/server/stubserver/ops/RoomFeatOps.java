/*
 * Stand-in for the app's backend (test class path): the operations of the room-features part
 * (group call: the anchor's groups and the application to join one) and its chat-socket messages
 * (a gift sent in a room: the sender's six-coin balance is checked and lowered, and the room is
 * told).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoomFeatOps {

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

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("coin6", text(sender.get("coin6")));
        return answer;
    }
}
