/*
 * Stand-in for the app's backend (test class path): the legacy show room's operations.
 * - The surprise stars of the room's microphone (utils/MobileStarHelp; the app's code names no
 *   operations for them, so these were chosen): "coop-mobile-getMobileStarTime.php" tells the logged-in user how many
 *   seconds are left until he may take the next star, the token to take it with once the time is up, and
 *   the stars he has ("mobile_stars": uid, stars, next in ms, props); "coop-mobile-gainMobileStars.php"
 *   takes one with that token, and the next one waits MOBILE_STAR_WAIT_MS.
 * - "coop-mobile-searchAnchor.php" (engine/SearchEngine): a page ("p", "size") of the users whose
 *   nickname holds "key" or whose uid or room number is "key".
 * - "user-setUserMood.php" (engine/SignModifyEngine): the user's signature ("mood").
 * - "event-showSing-info.php" and "/event/shownew/vote.php" (engine/ShowSingVoteEngine): the show-sing
 *   program running in room "rid" ("show_sing": rid, cpid) and one vote a user for it ("show_sing_votes").
 * - "event-fightSing-info.php" (engine/VoteableEngine): whether room "rid" holds a fight-sing ("fight_sing").
 * - "mp3-playmp3.php" and "v27Json.php" (engine/WeiboAudioEngine, WeiboVideoEngine): a feed's audio
 *   ("weibo_audios": aid, ...) and video ("weibo_videos": vid, ...) by id.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LegacyRoomOps {

    /** the wait after a star is taken */
    static final long MOBILE_STAR_WAIT_MS = 5 * 60 * 1000L;

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Map<String, Object> mobileStars(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> row = call.state.find("mobile_stars", "uid", uid);
        if (row == null) {
            row = call.state.insert("mobile_stars", "uid", uid, "stars", 0L, "next", 0L, "props", "");
        }
        return row;
    }

    @Op("coop-mobile-getMobileStarTime.php")
    public Object mobileStarTime(Call call) {
        Map<String, Object> row = mobileStars(call);
        long left = ((Number) row.get("next")).longValue() - System.currentTimeMillis();
        if (text(row.get("props")).isEmpty()) {
            row.put("props", UUID.randomUUID().toString());
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("time", left <= 0 ? 0 : (left + 999) / 1000);
        content.put("props", text(row.get("props")));
        content.put("num", text(row.get("stars")));
        return content;
    }

    @Op("coop-mobile-gainMobileStars.php")
    public Object gainMobileStars(Call call) {
        Map<String, Object> row = mobileStars(call);
        String props = call.require("props");
        if (((Number) row.get("next")).longValue() > System.currentTimeMillis() || !props.equals(text(row.get("props")))) {
            throw new Fail("105", "还没到领取的时间");
        }
        row.put("stars", ((Number) row.get("stars")).longValue() + 1);
        row.put("next", System.currentTimeMillis() + MOBILE_STAR_WAIT_MS);
        row.put("props", "");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("num", text(row.get("stars")));
        return content;
    }

    @Op("coop-mobile-searchAnchor.php")
    public Object searchAnchor(Call call) {
        String key = call.require("key");
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        int size = Math.max(1, Integer.parseInt(call.param("size", "20")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> user : call.state.table("users")) {
            if (text(user.get("alias")).contains(key) || key.equals(text(user.get("uid"))) || key.equals(text(user.get("rid")))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", text(user.get("uid")));
                item.put("rid", text(user.get("rid")));
                item.put("alias", text(user.get("alias")));
                item.put("picuser", text(user.get("picuser")));
                found.add(item);
            }
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
        content.put("page", page);
        content.put("pageCount", (found.size() + size - 1) / size);
        return content;
    }

    @Op("user-setUserMood.php")
    public Object setUserMood(Call call) {
        Map<String, Object> user = call.loginUser();
        user.put("mood", call.param("mood", ""));
        return "签名修改成功";
    }

    @Op("event-showSing-info.php")
    public Object showSingInfo(Call call) {
        Map<String, Object> show = call.state.find("show_sing", "rid", call.require("rid"));
        if (show == null) {
            throw new Fail("105", "这个房间没有演唱");
        }
        return java.util.Collections.singletonMap("cpid", text(show.get("cpid")));
    }

    @Op("/event/shownew/vote.php")
    public Object showSingVote(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String cpid = call.require("cpid");
        Map<String, Object> show = call.state.find("show_sing", "rid", call.require("rid"));
        if (show == null || !cpid.equals(text(show.get("cpid")))) {
            throw new Fail("105", "这个演唱已经结束");
        }
        for (Map<String, Object> vote : call.state.findAll("show_sing_votes", "cpid", cpid)) {
            if (uid.equals(text(vote.get("uid")))) {
                throw new Fail("106", "您已经投过票了");
            }
        }
        call.state.insert("show_sing_votes", "cpid", cpid, "uid", uid);
        return "投票成功, 已有" + call.state.findAll("show_sing_votes", "cpid", cpid).size() + "票";
    }

    @Op("event-fightSing-info.php")
    public Object fightSingInfo(Call call) {
        String rid = call.require("rid");
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("rid", rid);
        content.put("voteable", call.state.find("fight_sing", "rid", rid) == null ? "0" : "1");
        return content;
    }

    @Op("mp3-playmp3.php")
    public Object playMp3(Call call) {
        return byId(call, "weibo_audios", "aid");
    }

    @Op("v27Json.php")
    public Object videoJson(Call call) {
        return byId(call, "weibo_videos", "vid");
    }

    private static Object byId(Call call, String table, String key) {
        Map<String, Object> row = call.state.find(table, key, call.require(key));
        if (row == null) {
            throw new Fail("104", "内容不存在");
        }
        return row;
    }
}
