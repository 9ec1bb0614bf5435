/*
 * Stand-in for the app's backend (test class path): the hall's operations — the start ad,
 * the client configuration (getInfo), the hall's lists (hot list, channels, room lists, events, short
 * videos, recommendations), its prompts (exit guide, tips, alerts, indicators) and the small configs
 * that the hall screen asks for. Live rooms come from the "rooms" table (several seed files add to it),
 * their anchors from "users"; the hall's own tables are seeded by seed/hall.json.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HallOps {

    /** rooms on one page of the hot list */
    static final int PAGE_SIZE = 20;

    static final int TYPE_BANNER = 4;
    static final int TYPE_LABEL = 10;
    static final int TYPE_ANCHOR = 140;
    static final int TYPE_SUB_MENU = 301;
    /** two anchors side by side in the channel pages' lists (WrapperBean) */
    static final int TYPE_ANCHOR_PAIR = 10;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static int number(Object value) {
        try {
            return Integer.parseInt(text(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** the user of the request's token, or null for a visitor */
    static Map<String, Object> userOrNull(Call call) {
        return call.state.userByEncpass(call.param("encpass"));
    }

    static List<Map<String, Object>> liveRooms(State state) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : state.table("rooms")) {
            if ("1".equals(text(room.get("live")))) {
                rooms.add(room);
            }
        }
        // the busiest rooms first
        rooms.sort(Comparator.comparingInt((Map<String, Object> room) -> number(room.get("count"))).reversed());
        return rooms;
    }

    static boolean follows(State state, String uid, String tuid) {
        for (Map<String, Object> row : state.findAll("follows", "uid", uid)) {
            if (text(row.get("tuid")).equals(tuid)) {
                return true;
            }
        }
        return false;
    }

    /** a room as LiveItemBean reads it */
    static Map<String, Object> liveItem(State state, Map<String, Object> room) {
        Map<String, Object> anchor = state.user(text(room.get("ruid")));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("uid", text(room.get("ruid")));
        item.put("rid", text(room.get("rid")));
        item.put("username", anchor == null ? text(room.get("title")) : text(anchor.get("alias")));
        item.put("pic", text(room.get("pic")).isEmpty() && anchor != null ? text(anchor.get("picuser")) : text(room.get("pic")));
        item.put("count", text(room.get("count")).isEmpty() ? "0" : text(room.get("count")));
        item.put("recTagName", text(room.get("tag")));
        item.put("provinceName", text(room.get("province")));
        return item;
    }

    /** a room as a hot-list entry (WrapperRoom of type 140) */
    static Map<String, Object> anchorEntry(State state, Map<String, Object> room) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("type", TYPE_ANCHOR);
        entry.put("anchorRoom", true);
        entry.put("liveItem", liveItem(state, room));
        return entry;
    }

    /** the rows with their links (keys) on the stand-in's own address, as the seed gives them by path */
    static List<Map<String, Object>> withHost(Call call, List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            for (String key : keys) {
                if (text(copy.get(key)).startsWith("/")) {
                    copy.put(key, call.backend.url() + copy.get(key));
                }
            }
            out.add(copy);
        }
        return out;
    }

    static List<Map<String, Object>> rowsWithout(List<Map<String, Object>> rows, String... keys) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            for (String key : keys) {
                copy.remove(key);
            }
            out.add(copy);
        }
        return out;
    }

    // ------------------------------------------------------------------ the start

    /** the start ads of the package that have not ended, as AppStartAdBean reads them */
    @Op("coop-mobile-getAppStartAd.php")
    public Object appStartAd(Call call) {
        long now = System.currentTimeMillis() / 1000;
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> ad : call.state.table("start_ads")) {
            if (Long.parseLong(text(ad.get("etm"))) > now) {
                ads.add(ad);
            }
        }
        return ads;
    }

    /** the latest version ("app_version") when its code is above the app's, as AppUpdateBean reads it; an empty answer (no update) otherwise */
    @Op("coop-mobile-checkAppUpdate.php")
    public Object checkAppUpdate(Call call) {
        String appCode = call.require("appcode");
        if (!appCode.matches("\\d+")) {
            throw new Fail("002", "版本号不正确");
        }
        Map<String, Object> update = new LinkedHashMap<>();
        for (Map<String, Object> latest : call.state.table("app_version")) {
            if (number(latest.get("appCode")) > Integer.parseInt(appCode)) {
                update.putAll(latest);
                update.put("appURL", call.backend.url() + text(latest.get("appURL")));
            }
        }
        return update;
    }

    /** the client configuration: the hall's bottom tabs, the operation scene, the privacy policy, the member center's page, the hot page's voice switch */
    @Op("coop-mobile-getInfo.php")
    public Object info(Call call) {
        Map<String, Object> info = new LinkedHashMap<>();
        Map<String, Object> bottom = new LinkedHashMap<>();
        Map<String, Object> tabs = call.state.find("client_config", "name", "androidBottom");
        for (String tab : new String[]{"hot", "im", "message", "my"}) {
            bottom.put(tab, tabs == null || tabs.get(tab) == null ? "1" : text(tabs.get(tab)));
        }
        info.put("androidBottom", bottom);
        Map<String, Object> policy = call.state.find("client_config", "name", "privacyPolicy");
        if (policy != null) {
            Map<String, Object> privacy = new LinkedHashMap<>(policy);
            privacy.remove("name");
            info.put("privacyPolicy", privacy);
        }
        Map<String, Object> member = call.state.find("client_config", "name", "memberCenter");
        if (member != null) {
            info.put("memberCenter", call.backend.url() + text(member.get("path")));
        }
        Map<String, Object> voice = call.state.find("client_config", "name", "voiceSwitch");
        info.put("voiceSwitch", voice == null ? "0" : text(voice.get("status")));
        return info;
    }

    @Op("coop-mobile-getTabConfig.php")
    public Object tabConfig(Call call) {
        List<Map<String, Object>> items = call.state.table("tab_config");
        if (items.isEmpty()) {
            throw new Fail("002", "没有按钮配置");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("ver", String.valueOf(items.hashCode()));
        config.put("list", items);
        return config;
    }

    // ------------------------------------------------------------------ the hall's lists

    /** one page of live rooms, busiest first, with the hall's banners, sub-menus and labels above page 1 */
    @Op("coop-mobile-getHotList.php")
    public Object hotList(Call call) {
        int page = Math.max(1, number(call.param("p", "1")));
        List<Map<String, Object>> rooms = liveRooms(call.state);
        List<Map<String, Object>> list = new ArrayList<>();
        if (page == 1) {
            if (!call.state.table("hall_banners").isEmpty()) {
                Map<String, Object> banner = new LinkedHashMap<>();
                banner.put("type", TYPE_BANNER);
                banner.put("eventList", call.state.table("hall_banners"));
                list.add(banner);
            }
            if (!call.state.table("hall_sub_menus").isEmpty()) {
                Map<String, Object> subMenus = new LinkedHashMap<>();
                subMenus.put("type", TYPE_SUB_MENU);
                subMenus.put("subMenuList", call.state.table("hall_sub_menus"));
                list.add(subMenus);
            }
            if (!call.state.table("hall_labels").isEmpty()) {
                Map<String, Object> labels = new LinkedHashMap<>();
                labels.put("type", TYPE_LABEL);
                labels.put("labelList", call.state.table("hall_labels"));
                list.add(labels);
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(rooms.size(), from + PAGE_SIZE); i++) {
            list.add(anchorEntry(call.state, rooms.get(i)));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("page", page);
        content.put("openPaging", rooms.size() > from + PAGE_SIZE);
        content.put("list", list);
        return content;
    }

    /** youth mode: only the live rooms marked as fit for it */
    @Op("coop-mobile-getYoungerList.php")
    public Object youngerList(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : liveRooms(call.state)) {
            if ("1".equals(text(room.get("younger")))) {
                list.add(anchorEntry(call.state, room));
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("page", 1);
        content.put("openPaging", false);
        content.put("list", list);
        return content;
    }

    /** the hall's channels, in the order that the user saved (the others after it) */
    @Op("coop-mobile-getHallMenu.php")
    public Object hallMenu(Call call) {
        List<Map<String, Object>> menu = new ArrayList<>(call.state.table("hall_menu"));
        Map<String, Object> user = userOrNull(call);
        Map<String, Object> sort = user == null ? null : call.state.find("hall_menu_sort", "uid", text(user.get("uid")));
        if (sort != null) {
            List<String> keys = List.of(text(sort.get("keys")).split(","));
            menu.sort(Comparator.comparingInt(row -> {
                int index = keys.indexOf(text(row.get("key")));
                return index < 0 ? Integer.MAX_VALUE : index;
            }));
        }
        return menu;
    }

    @Op("coop-mobile-sortHallMenu.php")
    public Object sortHallMenu(Call call) {
        String uid = text(call.loginUser().get("uid"));
        call.state.table("hall_menu_sort").removeIf(row -> text(row.get("uid")).equals(uid));
        call.state.insert("hall_menu_sort", "uid", uid, "keys", call.param("keys", ""));
        return "1";
    }

    /** the live rooms of a list: "radio" rooms, or the rooms of a label or collection key */
    @Op("coop-mobile-getRoomList.php")
    public Object roomList(Call call) {
        String key = call.param("key", "");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> room : liveRooms(call.state)) {
            boolean match;
            if ("radio".equals(key)) {
                match = "radio".equals(text(room.get("kind")));
            } else {
                match = ("," + text(room.get("labels")) + ",").contains("," + key + ",");
            }
            if (match) {
                list.add(anchorEntry(call.state, room));
            }
        }
        return list;
    }

    static long wealth(Map<String, Object> user) {
        return user == null || text(user.get("wealth")).isEmpty() ? 0 : Long.parseLong(text(user.get("wealth")));
    }

    /**
     * a page of the live rooms of a list, two an entry (type 10): all (""), the anchors the user follows ("followList") or a
     * channel's label; the first page of all has the voice actors and guild rooms (type 12) after its third entry and the
     * recommended short videos (type 13) at its end
     */
    @Op("coop-mobile-getLiveList.php")
    public Object liveList(Call call) {
        String type = call.param("type", "");
        String uid = "followList".equals(type) ? text(call.loginUser().get("uid")) : "";
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : liveRooms(call.state)) {
            boolean match;
            if (type.isEmpty()) {
                match = true;
            } else if ("followList".equals(type)) {
                match = follows(call.state, uid, text(room.get("ruid")));
            } else {
                match = ("," + text(room.get("labels")) + ",").contains("," + type + ",");
            }
            if (match) {
                rooms.add(room);
            }
        }
        int size = number(call.param("rn", "40")) > 0 ? number(call.param("rn", "40")) : 40;
        List<Map<String, Object>> list = pairPage(call, rooms, size);
        if (type.isEmpty() && number(call.param("p", "1")) <= 1) {
            addVoiceAndVideos(call.state, list);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", list);
        content.put("total", String.valueOf(rooms.size()));
        return content;
    }

    /** the voice actors (voice users with ga "1") and guild rooms as VoiceBean, and the recommended short videos as HallVideo */
    static void addVoiceAndVideos(State state, List<Map<String, Object>> list) {
        List<Map<String, Object>> voices = new ArrayList<>();
        for (Map<String, Object> actor : state.findAll("voice_users", "ga", "1")) {
            Map<String, Object> voice = new LinkedHashMap<>();
            voice.put("isGuildRoom", "0");
            voice.put("sid", text(actor.get("sid")));
            voice.put("alias", text(actor.get("alias")));
            voice.put("picuser", text(actor.get("avatar")));
            voices.add(voice);
        }
        for (Map<String, Object> room : state.table("voice_guild_rooms")) {
            Map<String, Object> voice = new LinkedHashMap<>();
            voice.put("isGuildRoom", "1");
            voice.put("gid", text(room.get("gid")));
            voice.put("alias", text(room.get("alias")));
            voice.put("picuser", "");
            voices.add(voice);
        }
        if (!voices.isEmpty()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", 12);
            entry.put("voiceList", voices);
            list.add(Math.min(3, list.size()), entry);
        }
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> video : state.table("small_videos")) {
            if (Boolean.TRUE.equals(video.get("recommend")) || "1".equals(text(video.get("recommend")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", text(video.get("vid")));
                item.put("pospic", text(video.get("picurl")));
                videos.add(item);
            }
        }
        if (!videos.isEmpty()) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", 13);
            entry.put("videoList", videos);
            list.add(entry);
        }
    }

    /** the page "p" of the rooms, size rooms a page, two an entry (type 10) */
    static List<Map<String, Object>> pairPage(Call call, List<Map<String, Object>> rooms, int size) {
        int from = (Math.max(1, number(call.param("p", "1"))) - 1) * size;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < Math.min(rooms.size(), from + size); i += 2) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("type", TYPE_ANCHOR_PAIR);
            entry.put("leftLiveItem", liveItem(call.state, rooms.get(i)));
            if (i + 1 < Math.min(rooms.size(), from + size)) {
                entry.put("rightLiveItem", liveItem(call.state, rooms.get(i + 1)));
            }
            list.add(entry);
        }
        return list;
    }

    /**
     * the nearby channel: a page of the live rooms of the province "pid" ("0" or none: of any province), 40
     * rooms a page, and every province of the "provinces" table with its number of live rooms
     */
    @Op("coop-mobile-getLocationLiveList.php")
    public Object locationLiveList(Call call) {
        String pid = call.param("pid", "0");
        String title = null;
        List<Map<String, Object>> provinces = new ArrayList<>();
        for (Map<String, Object> province : call.state.table("provinces")) {
            int num = 0;
            for (Map<String, Object> room : liveRooms(call.state)) {
                if (text(room.get("province")).equals(text(province.get("title")))) {
                    num++;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>(province);
            row.put("num", String.valueOf(num));
            provinces.add(row);
            if (text(province.get("pid")).equals(pid)) {
                title = text(province.get("title"));
            }
        }
        if (title == null && !pid.isEmpty() && !"0".equals(pid)) {
            throw new Fail("002", "没有这个省份");
        }
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : liveRooms(call.state)) {
            if (title == null || title.equals(text(room.get("province")))) {
                rooms.add(room);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("wrapperBeanList", pairPage(call, rooms, 40));
        content.put("provinceNumAry", provinces);
        return content;
    }

    @Op("coop-mobile-getEventList.php")
    public Object eventList(Call call) {
        return withHost(call, call.state.table("events"), "url");
    }

    @Op("coop-mobile-getSearchHotWord.php")
    public Object searchHotWord(Call call) {
        return call.state.table("search_hot_words");
    }

    @Op("coop-mobile-getHallDropDown.php")
    public Object hallDropDown(Call call) {
        List<Map<String, Object>> rows = call.state.table("hall_dropdown");
        if (rows.isEmpty()) {
            throw new Fail("002", "没有下拉活动");
        }
        return rows.get(0);
    }

    @Op("coop-mobile-getHallBottomFloat.php")
    public Object hallBottomFloat(Call call) {
        List<Map<String, Object>> rows = call.state.table("hall_bottom_float");
        if (rows.isEmpty()) {
            throw new Fail("002", "没有浮窗活动");
        }
        return rows.get(0);
    }

    /** live anchors that the logged-in user does not follow yet */
    @Op("coop-mobile-getRecommendAnchors.php")
    public Object recommendAnchors(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> anchors = new ArrayList<>();
        for (Map<String, Object> room : liveRooms(call.state)) {
            String ruid = text(room.get("ruid"));
            if (!ruid.equals(uid) && !follows(call.state, uid, ruid) && anchors.size() < 6) {
                anchors.add(liveItem(call.state, room));
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("count", String.valueOf(anchors.size()));
        content.put("list", anchors);
        return content;
    }

    /** short videos: "recommend", those of followed users ("follow"), the newest ("new"), or one user's */
    @Op("video-getVideoList.php")
    public Object videoList(Call call) {
        String type = call.param("type", "recommend");
        String uid = call.param("uid", "");
        Map<String, Object> user = userOrNull(call);
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> video : call.state.table("small_videos")) {
            String owner = text(video.get("uid"));
            boolean match;
            if (!uid.isEmpty()) {
                match = owner.equals(uid);
            } else if ("follow".equals(type)) {
                match = user != null && follows(call.state, text(user.get("uid")), owner);
            } else if ("recommend".equals(type)) {
                match = Boolean.TRUE.equals(video.get("recommend")) || "1".equals(text(video.get("recommend")));
            } else {
                match = true;
            }
            if (match) {
                videos.add(videoBean(call.state, video));
            }
        }
        if ("new".equals(type)) {
            Collections.reverse(videos);
        }
        return videos;
    }

    /** a short video as the lists show it, with its author's name and picture */
    private static Map<String, Object> videoBean(State state, Map<String, Object> video) {
        Map<String, Object> bean = new LinkedHashMap<>(video);
        Map<String, Object> author = state.user(text(video.get("uid")));
        bean.put("alias", author == null ? "" : text(author.get("alias")));
        bean.put("picuser", author == null ? "" : text(author.get("picuser")));
        bean.remove("tm");
        return bean;
    }

    /**
     * the follow page's short videos: a page of those of the users the user follows ("list"), and on the
     * first page the recommended ones of other users ("recommand", each marked so)
     */
    @Op("minivideo-userfollow.php")
    public Object followVideos(Call call) {
        String uid = text(call.loginUser().get("uid"));
        int page = Math.max(1, number(call.param("page", "1")));
        List<Map<String, Object>> followed = new ArrayList<>();
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (Map<String, Object> video : call.state.table("small_videos")) {
            String owner = text(video.get("uid"));
            if (follows(call.state, uid, owner)) {
                followed.add(videoBean(call.state, video));
            } else if (page == 1 && !owner.equals(uid)
                    && (Boolean.TRUE.equals(video.get("recommend")) || "1".equals(text(video.get("recommend"))))) {
                Map<String, Object> bean = videoBean(call.state, video);
                bean.put("recommand", true);
                recommended.add(bean);
            }
        }
        int from = Math.min(followed.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", followed.subList(from, Math.min(followed.size(), from + PAGE_SIZE)));
        content.put("recommand", recommended);
        return content;
    }

    /** short videos of followed users that the user has not seen (newer than the user's last read) */
    @Op("video-getUnreadCount.php")
    public Object videoUnreadCount(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        long read = Long.parseLong(text(user.get("video_read_tm")).isEmpty() ? "0" : text(user.get("video_read_tm")));
        int count = 0;
        for (Map<String, Object> video : call.state.table("small_videos")) {
            if (follows(call.state, uid, text(video.get("uid"))) && Long.parseLong(text(video.get("tm"))) > read) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    // ------------------------------------------------------------------ the hall's prompts

    /** the numbers on the hall's entries: followed anchors live now, fans of the user */
    @Op("coop-mobile-getIndicate.php")
    public Object indicate(Call call) {
        Map<String, Object> user = userOrNull(call);
        Map<String, Object> numbers = new LinkedHashMap<>();
        int liveFollowed = 0;
        int fans = 0;
        if (user != null) {
            String uid = text(user.get("uid"));
            for (Map<String, Object> room : liveRooms(call.state)) {
                if (follows(call.state, uid, text(room.get("ruid")))) {
                    liveFollowed++;
                }
            }
            fans = call.state.findAll("follows", "tuid", uid).size();
        }
        numbers.put("home_follow", String.valueOf(liveFollowed));
        numbers.put("my_fans", String.valueOf(fans));
        return numbers;
    }

    /** the exit guide: a user with no coins yet is offered the first-recharge page */
    @Op("coop-mobile-getExitInfo.php")
    public Object exitInfo(Call call) {
        Map<String, Object> user = userOrNull(call);
        Map<String, Object> content = new LinkedHashMap<>();
        if (user != null && number(user.get("coin6")) == 0) {
            Map<String, Object> guide = new LinkedHashMap<>();
            guide.put("msg", "首充礼包还没领取，确定要离开吗？");
            guide.put("url", call.backend.url() + "/h5/pay/first-recharge.html");
            content.put("rcGuideInfo", guide);
        }
        return content;
    }

    @Op("coop-mobile-getVideoWallInfo.php")
    public Object videoWallInfo(Call call) {
        Map<String, Object> user = userOrNull(call);
        return Collections.singletonMap("goto", user == null ? "0" : text(user.get("video_wall")).isEmpty() ? "0" : text(user.get("video_wall")));
    }

    /** the anchor card style of the user, or for a new user the first live room to guide into */
    @Op("coop-mobile-getAnchorCardAB.php")
    public Object anchorCardAB(Call call) {
        Map<String, Object> user = userOrNull(call);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("card", user == null || text(user.get("anchor_card")).isEmpty() ? "0" : text(user.get("anchor_card")));
        List<Map<String, Object>> rooms = liveRooms(call.state);
        if (user != null && "1".equals(text(user.get("new_user_guide"))) && !rooms.isEmpty()) {
            content.put("guideRid", text(rooms.get(0).get("rid")));
            content.put("guideUid", text(rooms.get(0).get("ruid")));
        }
        return content;
    }

    /** the follow-push guide is offered to users who follow someone */
    @Op("coop-mobile-getFollowPushGuide.php")
    public Object followPushGuide(Call call) {
        Map<String, Object> user = userOrNull(call);
        boolean open = user != null && !call.state.findAll("follows", "uid", text(user.get("uid"))).isEmpty();
        return Collections.singletonMap("open", open ? "1" : "0");
    }

    @Op("coop-mobile-getMobileStarStatus.php")
    public Object mobileStarStatus(Call call) {
        Map<String, Object> star = call.state.find("client_config", "name", "mobileStar");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", star == null ? "0" : text(star.get("status")));
        content.put("msg", star == null ? "" : text(star.get("msg")));
        return content;
    }

    @Op("coop-mobile-getSystemAlert.php")
    public Object systemAlert(Call call) {
        return call.state.table("system_alerts");
    }

    /** the messages that the system sent to this visitor (or to every visitor, "*") */
    @Op("im-getTouristMsgList.php")
    public Object touristMessages(Call call) {
        String visitor = call.param("visitorid", "");
        List<Map<String, Object>> messages = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("tourist_msgs")) {
            String to = text(row.get("visitorid"));
            if (to.equals("*") || to.equals(visitor)) {
                messages.add(row);
            }
        }
        return rowsWithout(messages, "visitorid");
    }

    /** a tip of the hall watch-time step: a live room that the user does not follow yet */
    @Op("room-getHallRecommendTip.php")
    public Object hallRecommendTip(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        for (Map<String, Object> room : liveRooms(call.state)) {
            String ruid = text(room.get("ruid"));
            if (!ruid.equals(uid) && !follows(call.state, uid, ruid)) {
                Map<String, Object> anchor = call.state.user(ruid);
                Map<String, Object> tip = new LinkedHashMap<>();
                tip.put("title", anchor == null ? "" : text(anchor.get("alias")));
                tip.put("msg", "正在直播，快来看看");
                tip.put("pic", anchor == null ? "" : text(anchor.get("picuser")));
                tip.put("btnText", "去看看");
                tip.put("duration2", 10);
                tip.put("step", call.param("step", "1"));
                tip.put("time", call.param("step", "1"));
                tip.put("route", "router://ad/acivity/module/room?rid=" + text(room.get("rid")) + "&uid=" + ruid);
                return tip;
            }
        }
        throw new Fail("002", "没有推荐");
    }

    @Op("voice-getPrettyBanner.php")
    public Object prettyBanner(Call call) {
        List<Map<String, Object>> banners = call.state.table("pretty_banners");
        if (banners.isEmpty()) {
            throw new Fail("002", "没有颜遇横幅");
        }
        StringBuilder uids = new StringBuilder();
        for (Map<String, Object> banner : banners) {
            uids.append(uids.length() == 0 ? "" : ",").append(text(banner.get("uid")));
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("imgFrameUrl", "");
        content.put("uids", uids.toString());
        content.put("list", banners);
        return content;
    }

    @Op("user-getContractStatus.php")
    public Object contractStatus(Call call) {
        String status = text(call.loginUser().get("contract_status"));
        return status.isEmpty() ? "0" : status;
    }

    /** the gift configuration, when its version differs from the client's */
    @Op("coop-mobile-getGiftConfig.php")
    public Object giftConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>();
        List<Map<String, Object>> gifts = call.state.table("gifts");
        config.put("ver", String.valueOf(gifts.hashCode()));
        config.put("gifts", gifts);
        return config;
    }

    /** the actor of a video-chat order accepts or refuses it */
    @Op("videochat-replyOrder.php")
    public Object replyVideoChatOrder(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> order = call.state.find("video_chat_orders", "orderId", call.require("orderid"));
        if (order == null || !text(order.get("tuid")).equals(uid)) {
            throw new Fail("104", "订单不存在");
        }
        if (!"0".equals(text(order.get("state")))) {
            throw new Fail("105", "订单已处理");
        }
        order.put("state", "accept".equals(call.require("act")) ? "1" : "2");
        return text(order.get("state"));
    }

    // ------------------------------------------------------------------ games

    /** the game center: H5 games ("game"), apps to download ("yunying"), and the games that may be recommended on discover ("gserList") */
    @Op("coop-mobile-getGameListForRoom.php")
    public Object gameList(Call call) {
        List<Map<String, Object>> games = new ArrayList<>();
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (Map<String, Object> game : call.state.table("games")) {
            Map<String, Object> bean = withHost(call, List.of(game), "url").get(0);
            bean.remove("recommend");
            games.add(bean);
            if (Boolean.TRUE.equals(game.get("recommend"))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("name", text(game.get("name")));
                item.put("canrecommend", true);
                recommended.add(item);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("game", games);
        content.put("yunying", withHost(call, call.state.table("game_apps"), "apkurl"));
        content.put("gserList", recommended);
        return content;
    }

    /** the login parameter a game app is opened with: a game token for the logged-in user and an app game (gid), kept in game_tokens */
    @Op("coop-mobile-getGameParams.php")
    public Object gameParams(Call call) {
        String uid = text(call.loginUser().get("uid"));
        if (!uid.equals(call.param("logiuid"))) {
            throw new Fail("203", "登录信息不一致，请重新登录");
        }
        String gid = call.require("gid");
        if (call.state.find("game_apps", "gid", gid) == null) {
            throw new Fail("002", "游戏不存在");
        }
        Map<String, Object> token = call.state.insert("game_tokens", "uid", uid, "gid", gid, "token", call.state.newId());
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("key", "token");
        content.put("value", text(token.get("token")));
        return content;
    }

    /** the logged-in user's notification switch, as the hall reports it */
    @Op("push-reportHoneymoonState.php")
    public Object pushState(Call call) {
        Map<String, Object> user = call.loginUser();
        user.put("push_state", "1".equals(call.param("state")) ? "1" : "0");
        return text(user.get("push_state"));
    }

    // ------------------------------------------------------------------ discover

    static Map<String, Object> ranking(State state, Map<String, Object> user, String value) {
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> room = state.find("rooms", "ruid", text(user.get("uid")));
        row.put("isLive", room != null && "1".equals(text(room.get("live"))) ? 1 : 0);
        row.put("cid", text(user.get("uid")));
        row.put("rid", text(user.get("rid")));
        row.put("username", text(user.get("alias")));
        row.put("pic", text(user.get("picuser")));
        row.put("cvalue", value);
        row.put("wealthrank", String.valueOf(MeOps.rank(wealth(user))[0]));
        return row;
    }

    /** the ranking rows of a list, the most first: "rich" the users by wealth, else ("star") the live anchors by their viewers */
    static List<Map<String, Object>> rankings(State state, String type, int max) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("rich".equals(type)) {
            List<Map<String, Object>> users = new ArrayList<>(state.table("users"));
            users.sort(Comparator.comparingLong(HallOps::wealth).reversed());
            for (Map<String, Object> user : users.subList(0, Math.min(max, users.size()))) {
                rows.add(ranking(state, user, String.valueOf(wealth(user))));
            }
        } else {
            for (Map<String, Object> room : liveRooms(state)) {
                Map<String, Object> anchor = state.user(text(room.get("ruid")));
                if (anchor != null && rows.size() < max) {
                    rows.add(ranking(state, anchor, String.valueOf(number(room.get("count")))));
                }
            }
        }
        return rows;
    }

    /** the ranking page (type "star" or "rich") */
    @Op("coop-mobile-getRankList.php")
    public Object rankList(Call call) {
        return rankings(call.state, call.param("type", ""), 50);
    }

    /** the discover square: news, events, the anchors with most viewers (star) and the richest users (rich), the followed users, recommended short videos, games */
    @Op("coop-mobile-getFindData.php")
    public Object findData(Call call) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("news", withHost(call, call.state.table("find_news"), "link"));
        content.put("hot", withHost(call, call.state.table("events"), "url"));
        content.put("star", rankings(call.state, "star", 3));
        content.put("rich", rankings(call.state, "rich", 3));
        List<Map<String, Object>> attention = new ArrayList<>();
        Map<String, Object> me = userOrNull(call);
        if (me != null) {
            for (Map<String, Object> follow : call.state.findAll("follows", "uid", text(me.get("uid")))) {
                Map<String, Object> followed = call.state.user(text(follow.get("tuid")));
                if (followed != null) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    Map<String, Object> room = call.state.find("rooms", "ruid", text(followed.get("uid")));
                    row.put("uid", text(followed.get("uid")));
                    row.put("alias", text(followed.get("alias")));
                    row.put("msg", room != null && "1".equals(text(room.get("live"))) ? "正在直播" : "");
                    attention.add(row);
                }
            }
        }
        content.put("attention", attention);
        Map<String, Object> miniVideo = new LinkedHashMap<>();
        miniVideo.put("isHidden", false);
        miniVideo.put("list", videoList(call));
        content.put("miniVideo", miniVideo);
        content.put("game", withHost(call, call.state.table("games"), "url"));
        return content;
    }

    /** the dynamics (short posts) of one user (tuid), or with all=1 those of the users the logged-in user follows, newest first */
    @Op("message-message_list.php")
    public Object messageList(Call call) {
        List<String> authors = new ArrayList<>();
        if ("1".equals(call.param("all"))) {
            for (Map<String, Object> follow : call.state.findAll("follows", "uid", text(call.loginUser().get("uid")))) {
                authors.add(text(follow.get("tuid")));
            }
        } else {
            authors.add(call.require("tuid"));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> message : call.state.table("messages")) {
            if (authors.contains(text(message.get("uid")))) {
                Map<String, Object> row = new LinkedHashMap<>(message);
                Map<String, Object> author = call.state.user(text(message.get("uid")));
                row.put("alias", author == null ? "" : text(author.get("alias")));
                list.add(0, row);
            }
        }
        return list;
    }

    /** the reminder effect resources the hall downloads ahead */
    @Op("coop-mobile-getRemindRes.php")
    public Object remindRes(Call call) {
        return call.state.table("remind_res");
    }

    /** an anchor's beauty setting (Base64 JSON) saved when going live; a new save replaces the old one */
    @Op("room-pushPartnerUpdateSetting.php")
    public Object pushBeautySetting(Call call) {
        String uid = call.require("uid");
        Map<String, Object> row = call.state.find("beauty_settings", "uid", uid);
        if (row == null) {
            row = call.state.insert("beauty_settings", "uid", uid);
        }
        row.put("setting", call.require("setting"));
        return "ok";
    }

    /** the beauty setting an anchor saved last (empty when none) */
    @Op("room-getPartnerUpdateSetting.php")
    public Object getBeautySetting(Call call) {
        Map<String, Object> row = call.state.find("beauty_settings", "uid", call.require("uid"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("setting", row == null ? "" : text(row.get("setting")));
        return content;
    }
}
