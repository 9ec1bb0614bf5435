/*
 * Stand-in for the app's backend (test class path): the order chat's voice operations — the current
 * order between the two sides of a chat (from "voice_orders", see VoiceOps), a report on a chat
 * partner, kept in "voice_reports", and the voice IM token (the IM server's "im_tokens", see ImOps:
 * the voice side chats under the voice sid).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.VoiceOps.FLAG_REFUSED;
import static stubserver.ops.VoiceOps.text;

public class VoiceOrderOps {

    /**
     * the newest order between the user and the chat partner (tsid), as the order list shows it; with
     * none, the partner's skills with no status, so the chat offers to book one
     */
    @Op("yl-order-imOrder.php")
    public Object imOrder(Call call) {
        String me = text(VoiceOps.voiceUser(call).get("sid"));
        String other = call.require("tsid");
        if (VoiceOps.voiceUserBySid(call.state, other) == null) {
            throw new Fail(FLAG_REFUSED, "用户不存在");
        }
        Map<String, Object> latest = null;
        for (Map<String, Object> order : call.state.table("voice_orders")) {
            String sid = text(order.get("sid"));
            String tsid = text(order.get("tsid"));
            if (me.equals(sid) && other.equals(tsid) || other.equals(sid) && me.equals(tsid)) {
                latest = order;
            }
        }
        Map<String, Object> bean;
        if (latest != null) {
            bean = VoiceOps.orderBean(call.state, latest, me);
        } else {
            bean = new LinkedHashMap<>();
            bean.put("sid", me);
            bean.put("tsid", other);
            List<Map<String, Object>> skills = new ArrayList<>(VoiceOps.skills(call.state, other));
            bean.put("skills", skills);
            bean.put("comment", java.util.Collections.singletonMap("cid", ""));
        }
        bean.put("order_cancel_confirm_notice", "确定取消该订单吗？声币将退回给用户");
        bean.put("order_refuse_confirm_notice", "确定拒绝该订单吗？");
        bean.put("pay_confirm_notice", "确定服务已完成吗？");
        return bean;
    }

    @Op("yl-im-getToken.php")
    public Object imToken(Call call) {
        String sid = text(VoiceOps.voiceUser(call).get("sid"));
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        call.state.insert("im_tokens", "token", token, "uid", sid);
        return java.util.Collections.singletonMap("token", token);
    }

    /** a report on another voice user, with its reason */
    @Op("yl-im-report.php")
    public Object report(Call call) {
        String me = text(VoiceOps.voiceUser(call).get("sid"));
        String tsid = call.require("tsid");
        if (VoiceOps.voiceUserBySid(call.state, tsid) == null) {
            throw new Fail(FLAG_REFUSED, "用户不存在");
        }
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Fail(FLAG_REFUSED, "请填写举报原因");
        }
        call.state.insert("voice_reports", "sid", me, "tsid", tsid, "content", content);
        return "举报成功";
    }
}
