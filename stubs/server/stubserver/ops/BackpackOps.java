/*
 * Stand-in for the app's backend (test class path): the user's backpack. The coupons are the rows
 * of "backpack_coupons" (uid, couponid, ctype: "3" is a recharge card, title, expire), seeded from
 * seed/backpack.json; the logged-in user gets their own, each with its title and validity line.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackpackOps {

    @Op("coop-mobile-getBackpackCoupon.php")
    public Object coupons(Call call) {
        Object uid = call.loginUser().get("uid");
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("backpack_coupons", "uid", uid)) {
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("couponid", row.get("couponid"));
            coupon.put("ctype", row.get("ctype"));
            coupon.put("titleFormat", row.get("title"));
            coupon.put("timeFormat", "有效期至" + row.get("expire"));
            coupons.add(coupon);
        }
        return coupons;
    }
}
