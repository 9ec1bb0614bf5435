/*
 * Stand-in for the app's backend (test class path): the personal center's operations (the follow
 * list and its management, read from the follows that the room's follow button makes; the settings
 * group: privacy switches, six-bean exchange, anchor center, controlled rooms, footprints; the
 * edited profile: nickname, signature, avatar, photo wall and video wall; small windows; the shop's
 * VIPs, cards and cars, and buying them with six coins; the old "me" page: the user's anchor state, the
 * gifts he received, the ranks and counts added to the user info).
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

public class MeOps {

    static final int FOLLOW_PAGE_SIZE = 20;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the follows row of uid → tuid; Fail 104 when uid does not follow tuid */
    static Map<String, Object> follow(State state, String uid, String tuid) {
        for (Map<String, Object> row : state.findAll("follows", "uid", uid)) {
            if (text(row.get("tuid")).equals(tuid)) {
                return row;
            }
        }
        throw new Fail("104", "未关注该用户");
    }

    /** a page of the logged-in user's follows ("special": the special ones), with the follow groups */
    @Op("user-getFollowList.php")
    public Object followList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        boolean special = "special".equals(call.param("type", "ordinary"));
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("follows", "uid", uid)) {
            if (special && !"1".equals(text(row.get("special")))) {
                continue;
            }
            Map<String, Object> anchor = call.state.user(text(row.get("tuid")));
            if (anchor == null) {
                continue;
            }
            Map<String, Object> room = call.state.find("rooms", "ruid", anchor.get("uid"));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", text(anchor.get("uid")));
            item.put("rid", text(anchor.get("rid")));
            item.put("alias", text(anchor.get("alias")));
            item.put("picuser", text(anchor.get("picuser")));
            item.put("desc", text(anchor.get("sign")));
            item.put("latestTm", room == null ? "0" : text(room.getOrDefault("latestTm", "0")));
            item.put("isLive", room != null && "1".equals(text(room.get("live"))) ? "1" : "0");
            item.put("isSpecialFollow", "1".equals(text(row.get("special"))) ? "1" : "0");
            item.put("isOpenLiveRemind", "1".equals(text(row.get("remind"))) ? "1" : "0");
            item.put("isAdmin", "0");
            item.put("isGuard", "0");
            all.add(item);
        }
        int from = Math.min(all.size(), (page - 1) * FOLLOW_PAGE_SIZE);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", all.subList(from, Math.min(all.size(), from + FOLLOW_PAGE_SIZE)));
        content.put("page", String.valueOf(page));
        content.put("pageCount", String.valueOf(Math.max(1, (all.size() + FOLLOW_PAGE_SIZE - 1) / FOLLOW_PAGE_SIZE)));
        if ("t".equals(call.param("group", ""))) {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Map<String, Object> group : call.state.findAll("follow_groups", "uid", uid)) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("id", text(group.get("id")));
                g.put("name", text(group.get("name")));
                groups.add(g);
            }
            content.put("groupList", groups);
        }
        return content;
    }

    /** act "1" turns on the live reminder of a followed anchor, "0" turns it off */
    @Op("user-setLiveRemind.php")
    public Object setLiveRemind(Call call) {
        String uid = text(call.loginUser().get("uid"));
        follow(call.state, uid, call.require("tuid")).put("remind", "1".equals(call.require("act")) ? "1" : "0");
        return "1";
    }

    /** act "add" makes a followed anchor a special follow, "del" makes it an ordinary one */
    @Op("user-setSpecialFollow.php")
    public Object setSpecialFollow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String act = call.require("act");
        if (!"add".equals(act) && !"del".equals(act)) {
            throw new Fail("104", "参数错误");
        }
        follow(call.state, uid, call.require("tuid")).put("special", "add".equals(act) ? "1" : "0");
        return "1";
    }

    // ------------------------------------------------------------------ the settings group

    static final String[] PRIVACY_KEYS = {"personalRecommend", "showLocation"};

    /** the user's privacy switches, "1" (on) unless turned off */
    @Op("user-getPrivacySetting.php")
    public Object privacySetting(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> settings = new LinkedHashMap<>();
        for (String key : PRIVACY_KEYS) {
            settings.put(key, "1");
        }
        for (Map<String, Object> row : call.state.findAll("privacy_settings", "uid", uid)) {
            settings.put(text(row.get("key")), text(row.get("value")));
        }
        return settings;
    }

    @Op("user-setPrivacySetting.php")
    public Object setPrivacySetting(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String key = call.require("key");
        if (!java.util.Arrays.asList(PRIVACY_KEYS).contains(key)) {
            throw new Fail("104", "参数错误");
        }
        String value = "1".equals(call.require("value")) ? "1" : "0";
        call.state.table("privacy_settings").removeIf(row -> text(row.get("uid")).equals(uid) && text(row.get("key")).equals(key));
        call.state.insert("privacy_settings", "uid", uid, "key", key, "value", value);
        return privacySetting(call);
    }

    /** a user's six beans are his wealth (what he received), which his user info sends too */
    static Map<String, Object> balance(State state, Map<String, Object> user) {
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("bean6", String.valueOf(HallOps.wealth(user)));
        balance.put("coin6", text(user.get("coin6")));
        return balance;
    }

    @Op("user-getBean6.php")
    public Object bean6(Call call) {
        return balance(call.state, call.loginUser());
    }

    @Op("user-getBean6ExchangeOptions.php")
    public Object bean6ExchangeOptions(Call call) {
        call.loginUser();
        return call.state.table("bean6_exchange_options");
    }

    /** exchanges one option's six beans for its six coins */
    @Op("user-exchangeBean6ToCoin6.php")
    public Object exchangeBean6(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> option = call.state.find("bean6_exchange_options", "bean6", call.require("bean6"));
        if (option == null) {
            throw new Fail("104", "兑换档位不存在");
        }
        long have = HallOps.wealth(user);
        long cost = Long.parseLong(text(option.get("bean6")));
        if (have < cost) {
            throw new Fail("105", "六豆不足");
        }
        user.put("wealth", String.valueOf(have - cost));
        String coin6 = text(user.get("coin6"));
        user.put("coin6", String.valueOf((coin6.isEmpty() ? 0 : Long.parseLong(coin6)) + Long.parseLong(text(option.get("coin6")))));
        call.state.insert("bean6_exchanges", "uid", text(user.get("uid")), "bean6", text(option.get("bean6")),
                "coin6", text(option.get("coin6")), "tm", System.currentTimeMillis() / 1000);
        return balance(call.state, user);
    }

    /** the anchor's room, fans (the users who follow him), live state and six-bean income */
    @Op("user-getAnchorCenter.php")
    public Object anchorCenter(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        Map<String, Object> room = call.state.find("rooms", "ruid", uid);
        Map<String, Object> center = new LinkedHashMap<>();
        center.put("rid", text(user.get("rid")));
        center.put("fansNum", String.valueOf(call.state.findAll("follows", "tuid", uid).size()));
        center.put("live", room != null && "1".equals(text(room.get("live"))) ? "1" : "0");
        center.put("bean6", String.valueOf(HallOps.wealth(user)));
        return center;
    }

    /** the rooms the user is a room manager of */
    @Op("user-getControlRooms.php")
    public Object controlRooms(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> admin : call.state.findAll("room_admins", "uid", uid)) {
            Map<String, Object> room = call.state.find("rooms", "rid", admin.get("rid"));
            Map<String, Object> anchor = room == null ? null : call.state.user(text(room.get("ruid")));
            if (anchor != null) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("rid", text(room.get("rid")));
                item.put("uid", text(anchor.get("uid")));
                item.put("alias", text(anchor.get("alias")));
                item.put("picuser", text(anchor.get("picuser")));
                item.put("live", text(room.get("live")));
                rooms.add(item);
            }
        }
        return rooms;
    }

    /** footprints: the rooms whose watch time the user reported, the latest first, once each */
    @Op("user-getMyTraceList.php")
    public Object myTraceList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> watched = new ArrayList<>(call.state.findAll("watch_times", "uid", uid));
        java.util.Collections.reverse(watched);
        List<Map<String, Object>> traces = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Map<String, Object> watch : watched) {
            String ruid = text(watch.get("ruid"));
            Map<String, Object> room = call.state.find("rooms", "ruid", ruid);
            Map<String, Object> anchor = call.state.user(ruid);
            if (room == null || anchor == null || !seen.add(ruid)) {
                continue;
            }
            Map<String, Object> trace = new LinkedHashMap<>();
            trace.put("uid", ruid);
            trace.put("rid", text(room.get("rid")));
            trace.put("alias", text(anchor.get("alias")));
            trace.put("cover", text(anchor.get("picuser")));
            trace.put("islive", "1".equals(text(room.get("live"))) ? 1 : 0);
            trace.put("viewnum", 0);
            traces.add(trace);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("data", traces);
        return content;
    }

    // ------------------------------------------------------------------ fans

    /** a page of the users who follow the logged-in user ("angel": his guards, none kept here) */
    @Op("user-getFansList.php")
    public Object fansList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        List<Map<String, Object>> fans = new ArrayList<>();
        if (!"angel".equals(call.param("type", "fans"))) {
            for (Map<String, Object> row : call.state.findAll("follows", "tuid", uid)) {
                Map<String, Object> fan = call.state.user(text(row.get("uid")));
                if (fan != null) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("uid", text(fan.get("uid")));
                    item.put("rid", text(fan.get("rid")));
                    item.put("alias", text(fan.get("alias")));
                    item.put("picuser", text(fan.get("picuser")));
                    fans.add(item);
                }
            }
        }
        int from = Math.min(fans.size(), (page - 1) * FOLLOW_PAGE_SIZE);
        return fans.subList(from, Math.min(fans.size(), from + FOLLOW_PAGE_SIZE));
    }

    // ------------------------------------------------------------------ edit profile

    /** the new nickname: not empty, at most 20 characters, and no one else's */
    @Op("user-modifyAlias.php")
    public Object modifyAlias(Call call) {
        Map<String, Object> user = call.loginUser();
        String alias = call.param("alias", "").trim();
        if (alias.isEmpty() || alias.length() > 20) {
            throw new Fail("104", "昵称应为1到20个字");
        }
        for (Map<String, Object> other : call.state.findAll("users", "alias", alias)) {
            if (other != user) {
                throw new Fail("105", "昵称已被使用");
            }
        }
        user.put("alias", alias);
        return java.util.Collections.singletonMap("alias", alias);
    }

    @Op("user-modifySign.php")
    public Object modifySign(Call call) {
        String sign = call.param("sign", "").trim();
        if (sign.length() > 40) {
            throw new Fail("104", "签名不能超过40个字");
        }
        call.loginUser().put("userMood", sign);
        return java.util.Collections.singletonMap("sign", sign);
    }

    /** keeps an uploaded picture (multipart field "file") and gives its address */
    static String keepPicture(Call call, String uid) {
        byte[] picture = call.file("file");
        if (picture == null || picture.length == 0) {
            throw new Fail("104", "请选择图片");
        }
        String id = call.state.newId();
        call.state.insert("pictures", "id", id, "uid", uid, "size", picture.length);
        return call.backend.url() + "/pictures/" + id + ".png";
    }

    @Op("user-uploadAvatar.php")
    public Object uploadAvatar(Call call) {
        Map<String, Object> user = call.loginUser();
        user.put("picuser", keepPicture(call, text(user.get("uid"))));
        return java.util.Collections.singletonMap("picuser", text(user.get("picuser")));
    }

    static final int PHOTO_WALL_MAX = 6;

    /** the new picture of the wall: its id and address */
    static Map<String, Object> addToPhotoWall(Call call, String uid, String url) {
        if (call.state.findAll("photo_wall", "uid", uid).size() >= PHOTO_WALL_MAX) {
            throw new Fail("105", "照片墙最多" + PHOTO_WALL_MAX + "张");
        }
        String id = call.state.newId();
        call.state.insert("photo_wall", "uid", uid, "id", id, "url", url);
        Map<String, Object> pic = new LinkedHashMap<>();
        pic.put("id", id);
        pic.put("url", url);
        return pic;
    }

    /** the photo wall of tuid, or of the logged-in user */
    @Op("user-getPhotoWall.php")
    public Object photoWall(Call call) {
        String uid = call.param("tuid", "");
        uid = uid.isEmpty() ? text(call.loginUser().get("uid")) : uid;
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("photo_wall", "uid", uid)) {
            Map<String, Object> pic = new LinkedHashMap<>();
            pic.put("id", text(row.get("id")));
            pic.put("url", text(row.get("url")));
            pics.add(pic);
        }
        return java.util.Collections.singletonMap("backPicAry", pics);
    }

    @Op("user-uploadPhotoWall.php")
    public Object uploadPhotoWall(Call call) {
        String uid = text(call.loginUser().get("uid"));
        return addToPhotoWall(call, uid, keepPicture(call, uid));
    }

    /** a picture of the user's photo set or posters put on the wall */
    @Op("user-addPhotoWallUrl.php")
    public Object addPhotoWallUrl(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String url = call.require("url");
        boolean own = false;
        for (Map<String, Object> pic : call.state.findAll("user_pics", "uid", uid)) {
            own |= url.equals(text(pic.get("url")));
        }
        if (!own) {
            throw new Fail("104", "图片不存在");
        }
        return addToPhotoWall(call, uid, url);
    }

    @Op("user-deletePhotoWall.php")
    public Object deletePhotoWall(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String id = call.require("id");
        call.state.table("photo_wall").removeIf(row -> text(row.get("uid")).equals(uid) && text(row.get("id")).equals(id));
        return java.util.Collections.singletonMap("id", id);
    }

    /** ids: the user's wall pictures in their new order */
    @Op("user-sortPhotoWall.php")
    public Object sortPhotoWall(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<String> ids = java.util.Arrays.asList(call.require("ids").split(","));
        List<Map<String, Object>> wall = call.state.table("photo_wall");
        List<Map<String, Object>> mine = new ArrayList<>(call.state.findAll("photo_wall", "uid", uid));
        mine.sort(java.util.Comparator.comparingInt(row -> {
            int at = ids.indexOf(text(row.get("id")));
            return at < 0 ? Integer.MAX_VALUE : at;
        }));
        wall.removeAll(mine);
        wall.addAll(mine);
        return java.util.Collections.singletonMap("ids", call.require("ids"));
    }

    /** type 1: the user's photo set, 2: his live posters */
    @Op("user-getPersonalPics.php")
    public Object personalPics(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String type = call.param("type", "1");
        List<Map<String, Object>> pics = new ArrayList<>();
        for (Map<String, Object> pic : call.state.findAll("user_pics", "uid", uid)) {
            if (type.equals(text(pic.get("type")))) {
                pics.add(pic);
            }
        }
        return pics;
    }

    static final int BG_WALL_VIDEO_MAX = 3;

    /** the video wall: the wall type in use (photo 1, video 2; anchors may use both) and the chosen videos */
    @Op("user-getBgWallVideoList.php")
    public Object bgWallVideos(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        Map<String, Object> wall = new LinkedHashMap<>();
        boolean anchor = call.state.find("rooms", "ruid", uid) != null;
        wall.put("allowDpType", anchor ? java.util.Arrays.asList("1", "2") : java.util.Collections.singletonList("1"));
        wall.put("dpType", Integer.parseInt(text(user.getOrDefault("bgWallType", "1"))));
        List<Map<String, Object>> videos = new ArrayList<>(call.state.findAll("bg_wall_videos", "uid", uid));
        wall.put("maxOptNum", BG_WALL_VIDEO_MAX);
        wall.put("selectedNum", videos.size());
        wall.put("videoList", videos);
        return wall;
    }

    /** act "del": takes the video vids off the wall; "sort": vids is the wall's new order */
    @Op("user-setBgWallVideo.php")
    public Object setBgWallVideo(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<String> vids = java.util.Arrays.asList(call.require("vids").split(","));
        List<Map<String, Object>> table = call.state.table("bg_wall_videos");
        List<Map<String, Object>> mine = new ArrayList<>(call.state.findAll("bg_wall_videos", "uid", uid));
        table.removeAll(mine);
        if ("del".equals(call.require("act"))) {
            mine.removeIf(row -> vids.contains(text(row.get("vid"))));
        } else {
            mine.sort(java.util.Comparator.comparingInt(row -> vids.indexOf(text(row.get("vid")))));
        }
        table.addAll(mine);
        return java.util.Collections.singletonMap("vids", call.require("vids"));
    }

    @Op("user-setBgWallType.php")
    public Object setBgWallType(Call call) {
        String type = call.require("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new Fail("104", "参数错误");
        }
        call.loginUser().put("bgWallType", type);
        return java.util.Collections.singletonMap("type", type);
    }

    // ------------------------------------------------------------------ the old "me" page

    static final int MAX_RANK = 26;

    /** rank n is reached at 1000 * n * (n + 1) / 2: [rank, what the next rank still needs, its step] */
    static long[] rank(long total) {
        int n = 0;
        while (n < MAX_RANK && 1000L * (n + 1) * (n + 2) / 2 <= total) {
            n++;
        }
        return n == MAX_RANK ? new long[]{n, 0, 0} : new long[]{n, 1000L * (n + 1) * (n + 2) / 2 - total, 1000L * (n + 1)};
    }

    /**
     * What the "me" page shows of a user besides his record: the rich rank from the six coins he gave as
     * gifts, the star rank from what he received (his six beans, his wealth, with those he exchanged or
     * withdrew), follows, fans, videos, photos, coupons.
     */
    static void addCounts(State state, Map<String, Object> user) {
        String uid = text(user.get("uid"));
        long spent = 0;
        for (Map<String, Object> gift : state.findAll("room_gift_records", "uid", uid)) {
            spent += Long.parseLong(text(gift.get("coin")));
        }
        long[] coin = rank(spent);
        String wealth = text(user.get("wealth"));
        long received = wealth.isEmpty() ? 0 : Long.parseLong(wealth);
        for (String beansOut : new String[]{"bean6_exchanges", "bean6_withdrawals"}) {
            for (Map<String, Object> row : state.findAll(beansOut, "uid", uid)) {
                received += Long.parseLong(text(row.get("bean6")));
            }
        }
        long[] star = rank(received);
        user.put("wealth", String.valueOf(wealth.isEmpty() ? 0 : Long.parseLong(wealth)));
        user.put("coin6rank", String.valueOf(coin[0]));
        user.put("coin6late", String.valueOf(coin[1]));
        user.put("coinstep", String.valueOf(coin[2]));
        user.put("wealthrank", String.valueOf(star[0]));
        user.put("wealtlate", String.valueOf(star[1]));
        user.put("wealthstep", String.valueOf(star[2]));
        user.put("follownum", String.valueOf(state.findAll("follows", "uid", uid).size()));
        user.put("fansnum", String.valueOf(state.findAll("follows", "tuid", uid).size()));
        user.put("videoall", String.valueOf(state.findAll("small_videos", "uid", uid).size()));
        user.put("photoall", String.valueOf(state.findAll("photo_wall", "uid", uid).size()));
        user.put("tcouponCount", String.valueOf(state.findAll("backpack_coupons", "uid", uid).size()));
    }

    /** the user's anchor state: id, his room's number ("" when he has no room), and the room's "belong" */
    @Op("coop-mobile-getUserAnchor.php")
    public Object userAnchor(Call call) {
        Map<String, Object> room = call.state.find("rooms", "ruid", call.loginUser().get("uid"));
        Map<String, Object> anchor = new LinkedHashMap<>();
        anchor.put("id", room == null ? "" : text(room.get("rid")));
        anchor.put("belong", room == null ? "" : text(room.get("belong")));
        return anchor;
    }

    /** the gifts given to the logged-in user in rooms, the latest first: giver, his avatar, six coins */
    @Op("user-getReceiveGifts.php")
    public Object receiveGifts(Call call) {
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (Map<String, Object> record : call.state.findAll("room_gift_records", "tuid", call.loginUser().get("uid"))) {
            Map<String, Object> giver = call.state.user(text(record.get("uid")));
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("uid", text(record.get("uid")));
            gift.put("alias", giver == null ? "" : text(giver.get("alias")));
            gift.put("picuser", giver == null ? "" : text(giver.get("picuser")));
            gift.put("coin", text(record.get("coin")));
            gifts.add(0, gift);
        }
        return gifts;
    }

    // ------------------------------------------------------------------ small windows

    /** a small window for the fan group (type 1, one a day) or the followers (type 2, two a day) */
    @Op("room-addSmallWindow.php")
    public Object addSmallWindow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String type = call.require("type");
        int perDay = "1".equals(type) ? 1 : "2".equals(type) ? 2 : 0;
        if (perDay == 0) {
            throw new Fail("104", "参数错误");
        }
        String content = call.param("content", "").trim();
        if (content.isEmpty() || content.length() > 50) {
            throw new Fail("104", "内容应为1到50个字");
        }
        String day = java.time.LocalDate.now().toString();
        int today = 0;
        for (Map<String, Object> row : call.state.findAll("small_windows", "uid", uid)) {
            if (type.equals(row.get("type")) && day.equals(row.get("day"))) {
                today++;
            }
        }
        if (today >= perDay) {
            throw new Fail("105", "今天最多可添加" + perDay + "条");
        }
        call.state.insert("small_windows", "uid", uid, "type", type, "content", content, "day", day);
        return java.util.Collections.singletonMap("msg", "添加成功");
    }

    // ------------------------------------------------------------------ shop

    /** type "vip": the VIPs and cards by key (z, h, g, yellowCard); "car": the cars by category (p, s, h, z) */
    @Op("shop-getItems.php")
    public Object shopItems(Call call) {
        Map<String, Object> items = new LinkedHashMap<>();
        if ("car".equals(call.param("type", "vip"))) {
            for (String category : new String[]{"p", "s", "h", "z"}) {
                List<Map<String, Object>> cars = new ArrayList<>();
                for (Map<String, Object> row : call.state.findAll("shop_cars", "category", category)) {
                    Map<String, Object> car = new LinkedHashMap<>();
                    car.put("id", row.get("id"));
                    car.put("carName", row.get("carName"));
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("car", car);
                    item.put("list", java.util.Collections.singletonList(java.util.Collections.singletonMap("c", row.get("price"))));
                    cars.add(item);
                }
                items.put(category, cars);
            }
        } else {
            for (Map<String, Object> row : call.state.table("shop_items")) {
                items.put(text(row.get("key")), row);
            }
        }
        return items;
    }

    /** buys prop for one of its periods (days) with six coins; refused beyond the balance */
    @Op("shop-buy.php")
    public Object shopBuy(Call call) {
        Map<String, Object> user = call.loginUser();
        Map<String, Object> item = call.state.find("shop_items", "prop", call.require("prop"));
        String days = call.require("days");
        Object price = null;
        if (item != null) {
            for (Object period : (List<?>) item.get("list")) {
                if (days.equals(text(((Map<?, ?>) period).get("d")))) {
                    price = ((Map<?, ?>) period).get("c");
                }
            }
        }
        if (price == null) {
            throw new Fail("104", "商品不存在");
        }
        String coin6Text = text(user.get("coin6"));
        long coin6 = coin6Text.isEmpty() ? 0 : Long.parseLong(coin6Text);
        long cost = Long.parseLong(text(price));
        if (coin6 < cost) {
            throw new Fail("105", "六币不足");
        }
        user.put("coin6", String.valueOf(coin6 - cost));
        call.state.insert("shop_orders", "uid", user.get("uid"), "prop", item.get("prop"), "days", days,
                "coin6", String.valueOf(cost), "tm", System.currentTimeMillis() / 1000);
        return java.util.Collections.singletonMap("coin6", text(user.get("coin6")));
    }
}
