/*
 * Stand-in for the app's backend (test class path): recharge — the price list and the recharge events
 * (seed recharge.json), the user that a recharge is made for (by rid, then by uid), and orders. An
 * order is created unpaid, with the payment request for the chosen way (1 WeChat, 2 Alipay); the
 * request is not signed with a merchant key, which the payment services would need, so no payment
 * service can pay it: the order stays unpaid and no balance rises.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RechargeOps {

    @Op("pay-getPayInfo.php")
    public Object payInfo(Call call) {
        call.loginUser();
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("paytype", "1,2");
        content.put("list", call.state.table("recharge_prices"));
        content.put("payEventList", call.state.table("recharge_events"));
        return content;
    }

    @Op("pay-getUidByRid.php")
    public Object uidByRid(Call call) {
        call.loginUser();
        Map<String, Object> user = call.state.find("users", "rid", call.require("rid"));
        if (user == null) {
            throw new Fail("104", "该用户不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("uid", user.get("uid"));
        content.put("rid", user.get("rid"));
        return content;
    }

    @Op("pay-getUserInfo.php")
    public Object userInfo(Call call) {
        call.loginUser();
        Map<String, Object> user = call.state.user(call.require("tuid"));
        if (user == null) {
            throw new Fail("104", "该用户不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("uid", user.get("uid"));
        content.put("rid", user.get("rid"));
        content.put("alias", user.get("alias"));
        content.put("userpic", user.get("picuser"));
        return content;
    }

    @Op("pay-createOrder.php")
    public Object createOrder(Call call) {
        Map<String, Object> user = call.loginUser();
        String payType = call.require("paytype");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Fail("104", "不支持的支付方式");
        }
        Map<String, Object> price = call.state.find("recharge_prices", "money", call.require("money"));
        if (price == null) {
            throw new Fail("104", "充值金额有误");
        }
        Object toUid = user.get("uid");
        String proxyRid = call.param("proxyrid", "");
        if (!proxyRid.isEmpty()) {
            Map<String, Object> target = call.state.find("users", "rid", proxyRid);
            if (target == null) {
                throw new Fail("104", "该用户不存在");
            }
            toUid = target.get("uid");
        }
        String orderId = call.state.newId();
        call.state.insert("recharge_orders", "orderid", orderId, "uid", user.get("uid"), "touid", toUid,
                "money", price.get("money"), "coin6", price.get("coin6"), "paytype", payType,
                "module", call.param("module", ""), "source", call.param("source", ""), "status", "0");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderid", orderId);
        if ("2".equals(payType)) {
            content.put("payinfo", "out_trade_no=" + orderId + "&total_amount=" + price.get("money")
                    + "&subject=" + price.get("coin6") + "六币");
        } else {
            content.put("partnerid", "");
            content.put("prepayid", "prepay" + orderId);
            content.put("noncestr", orderId);
            content.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            content.put("sign", "");
        }
        return content;
    }

    @Op("pay-getOrderStatus.php")
    public Object orderStatus(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> order = call.state.find("recharge_orders", "orderid", call.require("orderid"));
        if (order == null || !String.valueOf(order.get("uid")).equals(String.valueOf(user.get("uid")))) {
            throw new Fail("104", "订单不存在");
        }
        boolean paid = "1".equals(order.get("status"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("orderid", order.get("orderid"));
        content.put("status", paid ? "1" : "0");
        content.put("msg", paid ? "充值成功" : "订单未支付");
        return content;
    }

    /** the phone recharge cards of the card-code recharge by carrier (m Mobile, u Unicom), in six-coins (cointype 1) or sound coins (2) */
    @Op("pay-getCardPayInfo.php")
    public Object cardPayInfo(Call call) {
        call.loginUser();
        String unit = "2".equals(call.param("cointype", "1")) ? "声币" : "六币";
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("m", cards(call, "m", unit));
        content.put("u", cards(call, "u", unit));
        return content;
    }

    private static List<Map<String, Object>> cards(Call call, String supply, String unit) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map<String, Object> card : call.state.findAll("recharge_cards", "supply", supply)) {
            int money = Integer.parseInt(String.valueOf(card.get("money")));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", 1);
            item.put("id", money);
            item.put("content", money + "元（" + money * 100 + unit + "）");
            cards.add(item);
        }
        return cards;
    }
}
