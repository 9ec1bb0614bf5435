/*
 * Stand-in for the app's backend (test class path): the operations of the personal center's pages behind
 * the Routers actions, whose names the app's code does not give, so they were chosen — the bill of six coins
 * and six beans (computed from the gifts sent and received, the shop orders, the bean exchanges and withdrawals),
 * the withdrawal of six beans (kept in "bean6_withdrawals"; paying it out is outside the backend), a
 * report on a user ("user_reports"), and the SMS check of a risky login: LoginOps.loginClient answers
 * 501 for an account whose row has "login_check" "1", and a code sent to the account's phone trades
 * the login ticket for a login token. It also serves the privilege center's pages (table "files").
 */
package stubserver.ops;

import stubserver.Backend;
import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.Startable;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MePagesOps implements Startable {

    static final String COIN6 = "coin6";
    static final String BEAN6 = "bean6";
    static final String SVIP_PAGE = "/h5/privilege/svip.html";

    private final Random random = new Random();

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static long number(Object value) {
        String text = text(value);
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    /** the privilege center's two pages: SVIP (H5Url.H5_SVIP_URL) and the members' (HallOps: memberCenter) */
    @Override
    public void start(Backend backend) {
        backend.state.insert("files", "path", SVIP_PAGE, "bytes", page("SVIP 特权", "专属身份标识、进房特效、防踢"));
        Map<String, Object> member = backend.state.find("client_config", "name", "memberCenter");
        if (member != null) {
            backend.state.insert("files", "path", text(member.get("path")), "bytes", page("会员中心", "紫色VIP、黄金VIP、绿卡、黄卡"));
        }
    }

    static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ bill

    static void bill(List<Map<String, Object>> bills, Object tm, String title, String amount, String currency) {
        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("tm", number(tm));
        bill.put("title", title);
        bill.put("amount", amount);
        bill.put("currency", currency);
        bills.add(bill);
    }

    /** the logged-in user's records, the latest first; type "coin6" or "bean6" keeps that currency's only */
    @Op("user-getBillList.php")
    public Object billList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> bills = new ArrayList<>();
        for (Map<String, Object> gift : call.state.findAll("room_gift_records", "uid", uid)) {
            Map<String, Object> anchor = call.state.user(text(gift.get("tuid")));
            bill(bills, gift.get("tm"), "送礼给" + (anchor == null ? text(gift.get("tuid")) : text(anchor.get("alias"))),
                    "-" + text(gift.get("coin")), COIN6);
        }
        // gifts received, in rooms and in chats, are six beans
        for (String gifts : new String[]{"room_gift_records", "im_gift_records"}) {
            for (Map<String, Object> gift : call.state.findAll(gifts, "tuid", uid)) {
                Map<String, Object> giver = call.state.user(text(gift.get("uid")));
                bill(bills, gift.get("tm"), "收到" + (giver == null ? text(gift.get("uid")) : text(giver.get("alias"))) + "的礼物",
                        "+" + text(gift.get("coin")), BEAN6);
            }
        }
        for (Map<String, Object> order : call.state.findAll("shop_orders", "uid", uid)) {
            bill(bills, order.get("tm"), "商城购买", "-" + number(order.get("coin6")), COIN6);
        }
        for (Map<String, Object> exchange : call.state.findAll("bean6_exchanges", "uid", uid)) {
            bill(bills, exchange.get("tm"), "六豆兑换六币", "-" + text(exchange.get("bean6")), BEAN6);
            bill(bills, exchange.get("tm"), "六豆兑换六币", "+" + text(exchange.get("coin6")), COIN6);
        }
        for (Map<String, Object> withdrawal : call.state.findAll("bean6_withdrawals", "uid", uid)) {
            bill(bills, withdrawal.get("tm"), "提现", "-" + text(withdrawal.get("bean6")), BEAN6);
        }
        String type = call.param("type", "");
        bills.removeIf(bill -> !type.isEmpty() && !type.equals(bill.get("currency")));
        // the later record first, also within one second
        java.util.Collections.reverse(bills);
        bills.sort((a, b) -> Long.compare((Long) b.get("tm"), (Long) a.get("tm")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, Object> bill : bills) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("title", text(bill.get("title")));
            item.put("time", format.format(new Date((Long) bill.get("tm") * 1000)));
            item.put("amount", text(bill.get("amount")));
            item.put("unit", COIN6.equals(bill.get("currency")) ? "六币" : "六豆");
            list.add(item);
        }
        return list;
    }

    /** withdraws six beans: a whole number above 0 and within the balance; answers the new balance */
    @Op("user-withdrawBean6.php")
    public Object withdrawBean6(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        long amount;
        try {
            amount = Long.parseLong(call.require("bean6"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Fail("104", "请输入提现的六豆数");
        }
        long have = HallOps.wealth(user);
        if (have < amount) {
            throw new Fail("105", "六豆不足");
        }
        user.put("wealth", String.valueOf(have - amount));
        call.state.insert("bean6_withdrawals", "uid", uid, "bean6", String.valueOf(amount), "status", "0",
                "tm", System.currentTimeMillis() / 1000);
        return MeOps.balance(call.state, user);
    }

    // ------------------------------------------------------------------ report

    @Op("user-report.php")
    public Object report(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        if (call.state.user(tuid) == null) {
            throw new Fail("105", "用户不存在");
        }
        if (tuid.equals(uid)) {
            throw new Fail("104", "不能举报自己");
        }
        String content = call.param("content", "").trim();
        if (content.isEmpty()) {
            throw new Fail("104", "请写下举报的原因");
        }
        call.state.insert("user_reports", "uid", uid, "tuid", tuid, "content", content,
                "inRoom", call.param("inRoom", "0"), "tm", System.currentTimeMillis() / 1000);
        return "举报成功";
    }

    // ------------------------------------------------------------------ SMS check of a risky login

    /** the account of the login ticket; Fail 203 for an unknown ticket, 1005 without a phone */
    static Map<String, Object> ticketUser(Call call) {
        Map<String, Object> ticket = call.state.find("tickets", "ticket", call.require("ticket"));
        Map<String, Object> user = ticket == null ? null : call.state.user(text(ticket.get("uid")));
        if (user == null) {
            throw Fail.notLoggedIn();
        }
        if (text(user.get("phone")).isEmpty()) {
            throw new Fail("1005", "账号未绑定手机");
        }
        return user;
    }

    @Op("login-getMsgVerifyCode.php")
    public Object getMsgVerifyCode(Call call) {
        String phone = text(ticketUser(call).get("phone"));
        call.state.insert("smscodes", "mobile", phone, "type", "msgverify", "code", String.format("%06d", random.nextInt(1000000)));
        return "验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** the code sent to the account's phone trades the ticket for a login token */
    @Op("login-msgVerify.php")
    public Object msgVerify(Call call) {
        Map<String, Object> user = ticketUser(call);
        LoginOps.useCode(call.state, text(user.get("phone")), "msgverify", call.require("code"));
        call.state.table("tickets").remove(call.state.find("tickets", "ticket", call.require("ticket")));
        return call.state.newSession(text(user.get("uid")));
    }
}
