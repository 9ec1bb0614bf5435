/*
 * Stand-in for the app's backend (test class path): a gift sent in a private chat
 * (im-rc-sendImGift.php, IMSendIMGiftUsecase), paid from the sender's six-coin balance as a gift
 * sent in a room is (RoomFeatOps.sendGift), from the gifts of seed/roomfeat.json; and the banners
 * above a room's gift box (gift-getGiftBoxBanner.php, GiftBoxAdRequest) and whether the user's super
 * secret mode is on (coop-mobile-getSuperSecret.php, SuperSecretViewModel).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.ops.RoomFeatOps.text;

public class ImGiftOps {

    /**
     * num of gift propid to the chat partner tuid: the price times num leaves the caller's coin6
     * (refused with 105 beyond it), the partner's wealth grows (table "im_gift_records": uid, tuid,
     * propid, num, coin). The answer is the caller's new balance.
     */
    @Op("im-rc-sendImGift.php")
    public Object sendImGift(Call call) {
        Map<String, Object> sender = call.loginUser();
        String propid = call.require("propid");
        Map<String, Object> gift = call.state.find("gifts", "id", propid);
        if (gift == null) {
            throw new Fail("104", "礼物不存在");
        }
        long num;
        try {
            num = Long.parseLong(call.require("num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            throw new Fail("104", "礼物数量不正确");
        }
        String tuid = call.require("tuid");
        Map<String, Object> receiver = call.state.find("users", "uid", tuid);
        if (receiver == null || tuid.equals(text(sender.get("uid")))) {
            throw new Fail("104", "收礼的用户不存在");
        }
        long cost = Long.parseLong(text(gift.get("price"))) * num;
        long coin6 = text(sender.get("coin6")).isEmpty() ? 0 : Long.parseLong(text(sender.get("coin6")));
        if (cost > coin6) {
            throw new Fail("105", "您的六币余额不足，请充值");
        }
        sender.put("coin6", String.valueOf(coin6 - cost));
        long wealth = text(receiver.get("wealth")).isEmpty() ? 0 : Long.parseLong(text(receiver.get("wealth")));
        receiver.put("wealth", String.valueOf(wealth + cost));
        call.state.insert("im_gift_records", "uid", text(sender.get("uid")), "tuid", tuid, "propid", propid,
                "num", String.valueOf(num), "coin", String.valueOf(cost));
        return text(sender.get("coin6"));
    }

    /**
     * The banners of table "giftbox_banners" (type, url, pid, bannerimg, title) for room ruid, or
     * for every room where the row's ruid is empty.
     */
    @Op("gift-getGiftBoxBanner.php")
    public Object giftBoxBanner(Call call) {
        String ruid = call.require("ruid");
        List<Object> banners = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("giftbox_banners")) {
            String rowRuid = text(row.get("ruid"));
            if (rowRuid.isEmpty() || rowRuid.equals(ruid)) {
                banners.add(row);
            }
        }
        return banners;
    }

    /** "1" while the caller's super secret mode is on (the user's "super_secret"), else "0" */
    @Op("coop-mobile-getSuperSecret.php")
    public Object superSecret(Call call) {
        return "1".equals(text(call.loginUser().get("super_secret"))) ? "1" : "0";
    }
}
