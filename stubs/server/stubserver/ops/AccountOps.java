/*
 * Stand-in for the app's backend (test class path): the account operations. The prop
 * config is the rows of "props" (id, type, pic, w, h: the badges users carry) and "colorNicks"
 * (id, colors: the gradients of colourful nicknames), seeded from seed/account.json; a badge's
 * picture path is answered as an address on this server. A logged-in user changes the password
 * of the account ("users".password) with the old one.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountOps {

    @Op("coop-mobile-getPropConfig.php")
    public Object propConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>();
        List<Map<String, Object>> badges = new ArrayList<>();
        for (Map<String, Object> prop : call.state.table("props")) {
            Map<String, Object> badge = new LinkedHashMap<>(prop);
            badge.put("pic", call.backend.url() + prop.get("pic"));
            badges.add(badge);
        }
        config.put("badges", badges);
        config.put("colorNicks", new ArrayList<>(call.state.table("colorNicks")));
        return config;
    }

    @Op("user-modifyPassword.php")
    public Object modifyPassword(Call call) {
        Map<String, Object> user = call.loginUser();
        if (!call.require("oldpassword").equals(String.valueOf(user.get("password")))) {
            throw new Fail("1013", "原密码错误");
        }
        user.put("password", call.require("password"));
        return "ok";
    }
}
