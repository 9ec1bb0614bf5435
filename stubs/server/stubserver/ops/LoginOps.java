/*
 * Stand-in for the app's backend (test class path): the login operations. Accounts
 * are rows of "users" (uid, rid, alias, password, phone, ...). Every way of logging in yields a
 * one-time ticket ("tickets": ticket, uid); the login client trades it for a login token
 * ("sessions", State.newSession). SMS codes the server sent are kept in "smscodes"
 * (mobile, type, code) until used; "international" lists the phone areas.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class LoginOps {

    private final Random random = new Random();

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** "86-13800000000" and "13800000000" are the same mainland number */
    static String mobile(String mobile) {
        return mobile.startsWith("86-") ? mobile.substring(3) : mobile;
    }

    /** the account a username names: its login name, alias, uid or room number */
    static Map<String, Object> userByName(State state, String name) {
        for (String key : new String[]{"username", "alias", "uid", "rid"}) {
            Map<String, Object> user = state.find("users", key, name);
            if (user != null) {
                return user;
            }
        }
        return null;
    }

    /** a login answer: a new one-time ticket for the account */
    static Map<String, Object> ticket(State state, Map<String, Object> user, boolean registered) {
        String ticket = UUID.randomUUID().toString().replace("-", "");
        state.insert("tickets", "ticket", ticket, "uid", text(user.get("uid")));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ticket", ticket);
        answer.put("uid", text(user.get("uid")));
        answer.put("ptime", String.valueOf(System.currentTimeMillis() / 1000));
        answer.put("reg", registered ? "1" : "0");
        return answer;
    }

    /** takes the code the server sent to this number for this use; Fail when it is not the one */
    static void useCode(State state, String mobile, String type, String code) {
        for (Map<String, Object> row : state.findAll("smscodes", "mobile", mobile)) {
            if (type.equals(text(row.get("type"))) && code.equals(text(row.get("code")))) {
                state.table("smscodes").remove(row);
                return;
            }
        }
        throw new Fail("1004", "验证码错误");
    }

    /** a new account (the next uid and room number) */
    static Map<String, Object> newUser(State state, String alias, String password, String phone) {
        String uid = state.newId();
        Map<String, Object> user = state.insert("users", "uid", uid, "rid", state.newId(), "alias", alias,
                "password", password, "phone", phone, "coin6", "0", "wealth", "0", "status", "1", "picuser", "");
        user.put("username", alias);
        return user;
    }

    @Op("login-getTicket.php")
    public Object getTicket(Call call) {
        Map<String, Object> user = userByName(call.state, call.require("username"));
        if (user == null) {
            throw new Fail("1002", "用户名不存在");
        }
        if (!call.require("password").equals(text(user.get("password")))) {
            throw new Fail("1003", "用户名或密码错误");
        }
        return ticket(call.state, user, false);
    }

    /** the one-time ticket (of that uid) for a login token */
    @Op("login-loginClient.php")
    public Object loginClient(Call call) {
        Map<String, Object> row = call.state.find("tickets", "ticket", call.require("ticket"));
        String uid = call.param("uid", "");
        if (row == null || (!uid.isEmpty() && !uid.equals(text(row.get("uid"))))) {
            throw Fail.notLoggedIn();
        }
        // a risky login (the account's "login_check"): the ticket stays for the SMS check (MePagesOps)
        Map<String, Object> user = call.state.user(text(row.get("uid")));
        if (user != null && "1".equals(text(user.get("login_check")))) {
            throw new Fail("501", "账号存在登录风险，请进行短信验证");
        }
        call.state.table("tickets").remove(row);
        return call.state.newSession(text(row.get("uid")));
    }

    /** whether a saved login token still logs in */
    @Op("login-checkTicket.php")
    public Object checkTicket(Call call) {
        if (call.state.userByEncpass(call.require("ticket")) == null) {
            throw Fail.notLoggedIn();
        }
        return "ok";
    }

    @Op("login-getVerCode.php")
    public Object getVerCode(Call call) {
        String mobile = mobile(call.require("mobile"));
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Fail("1005", "手机号格式不正确");
        }
        String type = call.require("type");
        String code = String.format("%06d", random.nextInt(1000000));
        call.state.insert("smscodes", "mobile", mobile, "type", type, "code", code);
        return "验证码已发送至" + mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** the number's account logs in; a number without one gets a new account (reg 1) */
    @Op("login-smsLogin.php")
    public Object smsLogin(Call call) {
        String mobile = mobile(call.require("mobile"));
        useCode(call.state, mobile, "smslogin", call.require("code"));
        Map<String, Object> user = call.state.find("users", "phone", mobile);
        boolean registered = user == null;
        if (registered) {
            user = newUser(call.state, "手机用户" + mobile.substring(7), "", mobile);
        }
        return ticket(call.state, user, registered);
    }

    /** a third-party account the server knows ("thirdaccounts": type, openid or code, uid) */
    @Op("login-cooperateLogin.php")
    public Object cooperateLogin(Call call) {
        String type = call.require("type");
        String key = call.param("openid", call.param("code", ""));
        for (Map<String, Object> row : call.state.findAll("thirdaccounts", "type", type)) {
            if (!key.isEmpty() && (key.equals(text(row.get("openid"))) || key.equals(text(row.get("code"))))) {
                return ticket(call.state, call.state.user(text(row.get("uid"))), false);
            }
        }
        throw new Fail("1006", "该账号还没有绑定六间房账号");
    }

    /** one of the accounts offered for a number (the offer's sign, "selects": sign, mobileCode, uids) */
    @Op("login-selectAccount.php")
    public Object selectAccount(Call call) {
        Map<String, Object> offer = call.state.find("selects", "sign", call.require("sign"));
        String uid = call.require("uid");
        if (offer == null || !call.require("mobileCode").equals(text(offer.get("mobileCode")))
                || !((List<?>) offer.get("uids")).contains(uid)) {
            throw new Fail("1007", "选择的账号无效");
        }
        call.state.table("selects").remove(offer);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("ticket", call.state.newSession(uid));
        return answer;
    }

    /** a new business sequence a network-ID login starts with ("bizseqs": bizSeq, type) */
    @Op("login-getSecureBizSeq.php")
    public Object secureBizSeq(Call call) {
        String bizSeq = UUID.randomUUID().toString().replace("-", "");
        call.state.insert("bizseqs", "bizSeq", bizSeq, "type", call.require("type"));
        return bizSeq;
    }

    @Op("login-getInternationalCode.php")
    public Object internationalCode(Call call) {
        return call.state.table("international");
    }

    /** the usernames of the accounts on this number (its SMS code first) */
    @Op("login-findUsername.php")
    public Object findUsername(Call call) {
        String mobile = mobile(call.require("mobile"));
        useCode(call.state, mobile, "findusername", call.require("code"));
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> user : call.state.findAll("users", "phone", mobile)) {
            Map<String, Object> name = new LinkedHashMap<>();
            name.put("username", text(user.get("alias")));
            names.add(name);
        }
        if (names.isEmpty()) {
            throw new Fail("1008", "该手机号没有绑定账号");
        }
        return names;
    }

    /** a new password for the account of this name, whose number got the reset code */
    @Op("login-resetPassword.php")
    public Object resetPassword(Call call) {
        Map<String, Object> user = userByName(call.state, call.require("username").trim());
        String mobile = mobile(call.require("mobile"));
        if (user == null || !mobile.equals(text(user.get("phone")))) {
            throw new Fail("1012", "用户名与手机号不匹配");
        }
        String password = call.require("password");
        useCode(call.state, mobile, "resetpassword", call.require("code"));
        user.put("password", password);
        return "ok";
    }

    /**
     * a number for the account of the ticket (a login token, or the one-time ticket of a login that
     * must bind first, with its uid), checked by the number's bind code; one-tap binding needs the
     * operator's sign-in, which this server has not
     */
    @Op("user-bindPhone.php")
    public Object bindPhone(Call call) {
        String ticket = call.require("ticket");
        Map<String, Object> user = call.state.userByEncpass(ticket);
        Map<String, Object> pending = call.state.find("tickets", "ticket", ticket);
        if (user == null && pending != null && call.param("uid", "").equals(text(pending.get("uid")))) {
            user = call.state.user(text(pending.get("uid")));
        }
        if (user == null) {
            throw Fail.notLoggedIn();
        }
        String mobile = mobile(call.require("mobile"));
        useCode(call.state, mobile, "bindphone", call.require("code"));
        user.put("phone", mobile);
        return "ok";
    }

    /** a name for a new account: not empty and no account's login name or alias yet */
    @Op("login-checkUsername.php")
    public Object checkUsername(Call call) {
        String name = call.param("username", "").trim();
        if (name.isEmpty()) {
            throw new Fail("1009", "用户名不能为空");
        }
        if (call.state.find("users", "username", name) != null || call.state.find("users", "alias", name) != null) {
            throw new Fail("1010", "用户名已被占用");
        }
        return "ok";
    }

    /** a new account with this name, password and number (the number's register code first) */
    @Op("login-register.php")
    public Object register(Call call) {
        checkUsername(call);
        String name = call.require("username").trim();
        String password = call.require("password");
        if (password.isEmpty()) {
            throw new Fail("1011", "密码不能为空");
        }
        String mobile = mobile(call.require("mobile"));
        useCode(call.state, mobile, "register", call.require("code"));
        return ticket(call.state, newUser(call.state, name, password, mobile), true);
    }

    /** the logged-in user's new nickname; a taken one is refused with a free one in its place (flag 106) */
    @Op("user-updateAlias.php")
    public Object updateAlias(Call call) {
        Map<String, Object> user = call.loginUser();
        String alias = call.require("alias").trim();
        if (alias.isEmpty()) {
            throw new Fail("104", "昵称不能为空");
        }
        Map<String, Object> owner = call.state.find("users", "alias", alias);
        if (owner != null && owner != user) {
            String base = alias.length() > 6 ? alias.substring(0, 6) : alias;
            String free = base;
            for (int i = 1; call.state.find("users", "alias", free) != null; i++) {
                free = base + i;
            }
            throw new Fail("106", free);
        }
        user.put("alias", alias);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("alias", alias);
        return answer;
    }

    /** the login page's visitor entry, as the setting row "visitorparams" holds it */
    @Op("login-getVisitorParams.php")
    public Object visitorParams(Call call) {
        List<Map<String, Object>> rows = call.state.table("visitorparams");
        if (rows.isEmpty()) {
            throw new Fail("1008", "没有游客入口的配置");
        }
        return rows.get(0);
    }
}
