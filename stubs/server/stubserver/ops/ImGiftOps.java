/*
 * Stand-in for the app's backend (test class path): a gift sent in a private chat
 * (im-rc-sendImGift.php, IMSendIMGiftUsecase), paid from the sender's six-coin balance as a gift
 * sent in a room is (RoomFeatOps.sendGift), from the gifts of seed/roomfeat.json; and the banners
 * above a room's gift box (gift-getGiftBoxBanner.php, GiftBoxAdRequest) and whether the user's super
 * secret mode is on (coop-mobile-getSuperSecret.php, SuperSecretViewModel); and the room requests of the V3
 * gift box (RoomBusinessViewModel: tab reminders, "all in", the special gift confirmation, the wealth level);
 * a single gift from a chat's tip or to add a friend (SendGiftRequest, AFSendGiftRequest).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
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
        long num;
        try {
            num = Long.parseLong(call.require("num"));
        } catch (NumberFormatException e) {
            num = 0;
        }
        if (num <= 0) {
            throw new Fail("104", "礼物数量不正确");
        }
        return pay(call, num);
    }

    /** pays num of gift propid to tuid for the caller (see sendImGift); his new balance */
    private static String pay(Call call, long num) {
        Map<String, Object> sender = call.loginUser();
        String propid = call.require("propid");
        Map<String, Object> gift = call.state.find("gifts", "id", propid);
        if (gift == null) {
            throw new Fail("104", "礼物不存在");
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
                "num", String.valueOf(num), "coin", String.valueOf(cost), "tm", System.currentTimeMillis() / 1000);
        return text(sender.get("coin6"));
    }

    /**
     * One gift propid to tuid from a chat's prompt (type "gift" or "addFriend"): paid as
     * im-rc-sendImGift.php pays num 1, recorded with its type; the answer is the text shown.
     */
    @Op("im-rc-sendGift.php")
    public Object sendGift(Call call) {
        pay(call, 1);
        List<Map<String, Object>> records = call.state.table("im_gift_records");
        records.get(records.size() - 1).put("type", call.require("type"));
        return "赠送成功";
    }

    /** the gift offered with a friend request: the cheapest of the gifts */
    @Op("im-rc-getAddFriendGift.php")
    public Object addFriendGift(Call call) {
        Map<String, Object> cheapest = null;
        for (Map<String, Object> gift : call.state.table("gifts")) {
            if (cheapest == null || Long.parseLong(text(gift.get("price"))) < Long.parseLong(text(cheapest.get("price")))) {
                cheapest = gift;
            }
        }
        if (cheapest == null) {
            throw new Fail("104", "礼物不存在");
        }
        Map<String, Object> offer = new LinkedHashMap<>();
        offer.put("giftId", text(cheapest.get("id")));
        offer.put("giftName", text(cheapest.get("title")));
        offer.put("giftPrice", text(cheapest.get("price")));
        offer.put("icon", cheapest.get("mpic") instanceof Map ? text(((Map<?, ?>) cheapest.get("mpic")).get("img")) : "");
        return offer;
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

    // ------------------------------------------------------------------ the room's V3 gift box

    /**
     * The reminders on the gift box's tabs (table "gift_reminds": typeId, type 1 red point or 2 image
     * badge, imgUrl), on (status 1) until the caller read that tab (table "gift_remind_reads").
     */
    @Op("gift-getGiftRemind.php")
    public Object giftRemind(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Object> reminds = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("gift_reminds")) {
            Map<String, Object> remind = new LinkedHashMap<>(row);
            boolean read = false;
            for (Map<String, Object> r : call.state.findAll("gift_remind_reads", "uid", uid)) {
                read |= text(r.get("typeId")).equals(text(row.get("typeId")));
            }
            remind.put("status", read ? 0 : 1);
            reminds.add(remind);
        }
        return reminds;
    }

    /** the caller has seen the reminder of tab typeId */
    @Op("gift-readGiftRemind.php")
    public Object readGiftRemind(Call call) {
        call.state.insert("gift_remind_reads", "uid", text(call.loginUser().get("uid")), "typeId", call.require("typeId"));
        return "ok";
    }

    /**
     * "All in": how many of gift giftid the caller's balance pays for (coin6, or the shells "shell"
     * when isShell is 1), with the text that says so.
     */
    @Op("gift-getGiftEmpirical.php")
    public Object giftEmpirical(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> gift = call.state.find("gifts", "id", call.require("giftid"));
        if (gift == null) {
            throw new Fail("104", "礼物不存在");
        }
        long price = Long.parseLong(text(gift.get("price")));
        String balance = text(user.get("1".equals(call.param("isShell", "0")) ? "shell" : "coin6"));
        long num = price <= 0 || balance.isEmpty() ? 0 : Long.parseLong(balance) / price;
        Map<String, Object> empirical = new LinkedHashMap<>();
        empirical.put("num", num);
        empirical.put("desc", "余额可赠送" + text(gift.get("title")) + num + "个");
        return empirical;
    }

    /**
     * The confirmation before sending num of a special gift (a "special_gifts" row): what it costs,
     * with no text once the caller asked not to be asked again for it.
     */
    @Op("gift-getSpecialGiftTipV2.php")
    public Object specialGiftTipV2(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String giftid = call.require("giftid");
        Map<String, Object> tip = new LinkedHashMap<>();
        for (Map<String, Object> off : call.state.findAll("special_gift_tip_off", "uid", uid)) {
            if (giftid.equals(text(off.get("giftid")))) {
                return tip;
            }
        }
        Map<String, Object> gift = call.state.find("gifts", "id", giftid);
        if (gift == null) {
            throw new Fail("104", "礼物不存在");
        }
        long num = Long.parseLong(call.param("num", "1"));
        Map<String, Object> main = new LinkedHashMap<>();
        main.put("line1", "确定送出" + num + "个" + text(gift.get("title")) + "吗?");
        main.put("line2", "共" + Long.parseLong(text(gift.get("price"))) * num + "六币");
        main.put("line3", "");
        tip.put("mainText", main);
        tip.put("guideText", "不再提示");
        return tip;
    }

    /** the caller is not to be asked again before sending the gifts of prompt group "group" */
    @Op("gift-reportSpecialGiftTip.php")
    public Object reportSpecialGiftTip(Call call) {
        call.state.insert("special_gift_tip_off", "uid", text(call.loginUser().get("uid")), "group", call.require("group"));
        return "ok";
    }

    /** the caller is not to be asked again before sending gift giftid */
    @Op("gift-reportSpecialGiftTipV2.php")
    public Object reportSpecialGiftTipV2(Call call) {
        call.state.insert("special_gift_tip_off", "uid", text(call.loginUser().get("uid")), "giftid", call.require("giftid"));
        return "ok";
    }

    /** the inspiration texts for a gift's message (GiftInspirationTextBean has no fields yet) */
    @Op("gift-getInspirationText.php")
    public Object inspirationText(Call call) {
        return new LinkedHashMap<String, Object>();
    }

    /** the caller's wealth level in the room: his rich rank and what he has spent (wealth) */
    @Op("gift-getUpgradeUserInfo.php")
    public Object upgradeUserInfo(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", text(user.get("uid")));
        info.put("coin6rank", text(user.get("coin6rank")));
        info.put("wealth", text(user.get("wealth")));
        return info;
    }
}
