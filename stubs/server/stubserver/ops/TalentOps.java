/*
 * Stand-in for the app's backend (test class path): the talent square (TalentUseCase) — its
 * explanation and banner, the talent labels, and the anchors performing a kind of talent, seeded in
 * seed/talent.json (the anchors' names and rooms come from the users table); an anchor's own talents
 * (TalentViewModel): his list, the prices he may ask, adding and editing them, and users ordering
 * one (paid in coin6, kept in talent_orders); the anchor's orders, which he agrees to or refuses
 * (a refused order is paid back); the square page's hot and popularity lists; the anchor's talent
 * dialog (its tabs, task bar and "more" menu).
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TalentOps {

    /** the kind "4" (精选) holds every talent */
    private static final String CAT_ALL = "4";

    @Op("coop-mobile-getTalentSquareInit.php")
    public Object init(Call call) {
        List<Map<String, Object>> rows = call.state.table("talent_square");
        return rows.isEmpty() ? new LinkedHashMap<String, Object>() : new LinkedHashMap<>(rows.get(0));
    }

    @Op("coop-mobile-getTalentLabelList.php")
    public Object labels(Call call) {
        return new ArrayList<>(call.state.table("talent_labels"));
    }

    /**
     * the anchors performing talents of kind "id" (all for 精选), hottest first, one page
     * ("page" from 1, "pageSize"); without "id", the square page's lists: "type" "1" 热门 (hottest
     * first, of the label "name" when one is given) or "2" 人气 (the most people in the anchor's room
     * first)
     */
    @Op("coop-mobile-getTalentSquareList.php")
    public Object list(Call call) {
        String cat = call.param("id", "");
        if (cat.isEmpty() && !call.param("name", "").isEmpty()) {
            Map<String, Object> label = call.state.find("talent_labels", "name", call.param("name"));
            cat = label == null ? "-" : RoomOps.text(label.get("cat"));
        } else if (cat.isEmpty()) {
            cat = CAT_ALL;
        }
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        int pageSize = Math.max(1, Integer.parseInt(call.param("pageSize", "20")));
        List<Map<String, Object>> talents = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("talents")) {
            if (CAT_ALL.equals(cat) || cat.equals(RoomOps.text(row.get("cat")))) {
                Map<String, Object> user = call.state.user(RoomOps.text(row.get("uid")));
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.remove("cat");
                item.put("rid", user == null ? "" : user.get("rid"));
                item.put("alias", user == null ? "" : user.get("alias"));
                item.put("picuser", user == null ? "" : user.get("picuser"));
                talents.add(item);
            }
        }
        Comparator<Map<String, Object>> hottest = Comparator.comparingLong((Map<String, Object> row) -> Long.parseLong(RoomOps.text(row.get("value"))));
        if ("2".equals(call.param("type")) && call.param("id", "").isEmpty()) {
            talents.sort(Comparator.comparingInt((Map<String, Object> row) -> call.backend.chat.inRoom(RoomOps.text(row.get("rid"))).size())
                    .thenComparing(hottest).reversed());
        } else {
            talents.sort(hottest.reversed());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * pageSize; i < talents.size() && i < page * pageSize; i++) {
            list.add(talents.get(i));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        content.put("page", page);
        content.put("pageCount", (talents.size() + pageSize - 1) / pageSize);
        content.put("banner", init(call));
        return content;
    }

    /**
     * the talents of anchor "uid", 20 a page from "page" 1: sort "h" puts the most ordered (the
     * hottest) first, any other keeps the order they were added in
     */
    @Op("coop-mobile-getTalentList.php")
    public Object talentList(Call call) {
        String uid = call.require("uid");
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        List<Map<String, Object>> talents = new ArrayList<>(call.state.findAll("talents", "uid", uid));
        if ("h".equals(call.param("sort"))) {
            talents.sort(Comparator.comparingLong((Map<String, Object> row) -> Long.parseLong(RoomOps.text(row.get("value")))).reversed());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < talents.size() && i < page * PAGE; i++) {
            Map<String, Object> item = new LinkedHashMap<>(talents.get(i));
            item.put("id", item.get("mid"));
            list.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("itemCount", talents.size());
        content.put("liveBeanData", list);
        return content;
    }

    /** the prices (coin6) an anchor may ask for a talent */
    @Op("coop-mobile-getTalentPrice.php")
    public Object prices(Call call) {
        call.require("uid");
        return new ArrayList<>(call.state.table("talent_prices"));
    }

    /** the logged-in anchor adds a talent (mscName, mscFirst, price) */
    @Op("coop-mobile-addTalent.php")
    public Object addTalent(Call call) {
        Map<String, Object> user = call.loginUser();
        call.state.insert("talents", "uid", RoomOps.text(user.get("uid")), "mid", call.state.newId(), "cat", "3",
                "mscName", call.require("mscName"), "mscFirst", call.param("mscFirst", ""), "coin6", price(call),
                "main", "0", "value", "0", "isPlaying", "0");
        return "添加成功";
    }

    /** the logged-in anchor changes the name and price of his talent "mid" */
    @Op("coop-mobile-editTalent.php")
    public Object editTalent(Call call) {
        Map<String, Object> talent = ownTalent(call, RoomOps.text(call.loginUser().get("uid")), call.require("mid"));
        talent.put("mscName", call.require("mscName"));
        talent.put("mscFirst", call.param("mscFirst", ""));
        talent.put("coin6", price(call));
        return "修改成功";
    }

    /**
     * the logged-in user orders talent "mid" of anchor "uid" (or, without mid, a talent he names,
     * at a price of the list): the price leaves his coin6 (105 when it is more than he has), the
     * talent grows hotter, and the order waits in talent_orders (status 0) for the anchor
     */
    @Op("coop-mobile-setTalentSong.php")
    public Object setTalentSong(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = call.require("uid");
        String mid = call.param("mid", "");
        String name = call.require("mscName");
        String price;
        if (mid.isEmpty()) {
            price = price(call);
        } else {
            Map<String, Object> talent = ownTalent(call, uid, mid);
            price = RoomOps.text(talent.get("coin6"));
            name = RoomOps.text(talent.get("mscName"));
            talent.put("value", String.valueOf(Long.parseLong(RoomOps.text(talent.get("value"))) + 1));
        }
        long coin6 = Long.parseLong(RoomOps.text(user.get("coin6")).isEmpty() ? "0" : RoomOps.text(user.get("coin6")));
        if (Long.parseLong(price) > coin6) {
            throw new Fail("105", "六币余额不足");
        }
        user.put("coin6", String.valueOf(coin6 - Long.parseLong(price)));
        boolean mystery = "1".equals(call.param("isMystery"));
        call.state.insert("talent_orders", "id", call.state.newId(), "uid", uid, "mid", mid, "mscName", name,
                "coin6", price, "suid", RoomOps.text(user.get("uid")),
                "salias", mystery ? "神秘人" : RoomOps.text(user.get("alias")),
                "spicuser", mystery ? "" : RoomOps.text(user.get("picuser")),
                "songTime", String.valueOf(System.currentTimeMillis() / 1000), "status", "0");
        return "点播成功";
    }

    /**
     * the orders of anchor "uid"'s talents, 20 a page from "page" 1, the latest first: each with its
     * talent, price, the ordering user (salias, spicuser), songTime (seconds) and status (0
     * waiting, 1 agreed, 2 refused)
     */
    @Op("coop-mobile-getTalentCalledList.php")
    public Object calledList(Call call) {
        List<Map<String, Object>> orders = new ArrayList<>(call.state.findAll("talent_orders", "uid", call.require("uid")));
        Collections.reverse(orders);
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < orders.size() && i < page * PAGE; i++) {
            list.add(new LinkedHashMap<>(orders.get(i)));
        }
        return list;
    }

    /**
     * the logged-in anchor agrees to (status "1") or refuses ("0") his waiting order "id"; a refused
     * order's price goes back to the user who paid it
     */
    @Op("coop-mobile-agreeOrRefuseTalent.php")
    public Object agreeOrRefuse(Call call) {
        String uid = RoomOps.text(call.loginUser().get("uid"));
        Map<String, Object> order = call.state.find("talent_orders", "id", call.require("id"));
        if (order == null || !uid.equals(RoomOps.text(order.get("uid")))) {
            throw new Fail("104", "订单不存在");
        }
        if (!"0".equals(RoomOps.text(order.get("status")))) {
            throw new Fail("104", "订单已处理");
        }
        boolean agree = "1".equals(call.require("status"));
        order.put("status", agree ? "1" : "2");
        if (!agree) {
            Map<String, Object> user = call.state.user(RoomOps.text(order.get("suid")));
            if (user != null) {
                long coin6 = Long.parseLong(RoomOps.text(user.get("coin6")).isEmpty() ? "0" : RoomOps.text(user.get("coin6")));
                user.put("coin6", String.valueOf(coin6 + Long.parseLong(RoomOps.text(order.get("coin6")))));
            }
        }
        return agree ? "已同意" : "已拒绝";
    }

    /**
     * anchor "uid"'s talent dialog: the H5 tabs after the talent page and the task bar (seeded in
     * talent_blend), the "more" menu, whose 点单记录 counts his orders still waiting, and his level
     * (his wealth level in this stand-in)
     */
    @Op("coop-mobile-getTalentBlend.php")
    public Object blend(Call call) {
        String uid = call.require("uid");
        Map<String, Object> config = call.state.table("talent_blend").isEmpty() ? new LinkedHashMap<>() : call.state.table("talent_blend").get(0);
        int waiting = 0;
        for (Map<String, Object> order : call.state.findAll("talent_orders", "uid", uid)) {
            waiting += "0".equals(RoomOps.text(order.get("status"))) ? 1 : 0;
        }
        Map<String, Object> orders = new LinkedHashMap<>();
        orders.put("title", "点单记录");
        orders.put("newnum", String.valueOf(waiting));
        orders.put("url", RoomOps.text(config.get("ordersUrl")));
        Map<String, Object> taskBar = new LinkedHashMap<>();
        taskBar.put("status", RoomOps.text(config.get("taskBarUrl")).isEmpty() ? "0" : "1");
        taskBar.put("url", RoomOps.text(config.get("taskBarUrl")));
        Map<String, Object> user = call.state.user(uid);
        Map<String, Object> anchorInfo = new LinkedHashMap<>();
        anchorInfo.put("level", user == null ? "" : RoomOps.text(user.get("wealth")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("menulist", config.getOrDefault("menulist", new ArrayList<>()));
        content.put("taskBar", taskBar);
        content.put("flodMenu", List.of(orders));
        content.put("anchorInfo", anchorInfo);
        return content;
    }

    private static final int PAGE = 20;

    /** the "price" field, which must be one of talent_prices */
    private static String price(Call call) {
        String price = call.require("price");
        for (Map<String, Object> row : call.state.table("talent_prices")) {
            if (price.equals(RoomOps.text(row.get("price")))) {
                return price;
            }
        }
        throw new Fail("104", "价格不在可选范围内");
    }

    private static Map<String, Object> ownTalent(Call call, String uid, String mid) {
        for (Map<String, Object> talent : call.state.findAll("talents", "uid", uid)) {
            if (mid.equals(RoomOps.text(talent.get("mid")))) {
                return talent;
            }
        }
        throw new Fail("104", "才艺不存在");
    }
}
