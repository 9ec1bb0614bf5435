/*
 * Stand-in for the app's backend (test class path): the short-video operations of the play page —
 * a video's play address and page info (author, counts, the neighbours in the list it was opened
 * from, the report reasons), likes, comments, reports and deleting one's own video. The videos are
 * the hall's table "small_videos"; comments, likes and reports are kept beside them.
 */
package stubserver.ops;

import static stubserver.ops.HallOps.follows;
import static stubserver.ops.HallOps.text;
import static stubserver.ops.HallOps.userOrNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;
import stubserver.State;

public class SmallVideoOps {

    private static final int COMMENTS_PAGE = 10;

    static Map<String, Object> video(State state, String vid) {
        Map<String, Object> video = state.find("small_videos", "vid", vid);
        if (video == null) {
            throw new Fail("105", "视频不存在");
        }
        return video;
    }

    /** a video's comments are filed under its message id: its "mid", else its vid */
    static String mid(Map<String, Object> video) {
        return text(video.get("mid")).isEmpty() ? text(video.get("vid")) : text(video.get("mid"));
    }

    static Map<String, Object> videoOfMid(State state, String mid) {
        for (Map<String, Object> video : state.table("small_videos")) {
            if (mid(video).equals(mid)) {
                return video;
            }
        }
        throw new Fail("105", "视频不存在");
    }

    /** the play address: a path of this server becomes a full address */
    @Op("minivideo-getPlayUrl.php")
    public Object playUrl(Call call) {
        Map<String, Object> video = video(call.state, call.require("vid"));
        String url = text(video.get("playurl"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("vid", text(video.get("vid")));
        content.put("url", url.startsWith("/") ? call.backend.url() + url : url);
        return content;
    }

    /** the list a video was opened from: 1 recommended, 2 of followed users, 3 newest, 4 its author's */
    private static List<Map<String, Object>> sourceList(Call call, Map<String, Object> video, String from) {
        Map<String, Object> user = userOrNull(call);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : call.state.table("small_videos")) {
            String owner = text(row.get("uid"));
            boolean match;
            if ("2".equals(from)) {
                match = user != null && follows(call.state, text(user.get("uid")), owner);
            } else if ("4".equals(from)) {
                match = owner.equals(text(video.get("uid")));
            } else if ("3".equals(from)) {
                match = true;
            } else {
                match = Boolean.TRUE.equals(row.get("recommend")) || "1".equals(text(row.get("recommend")));
            }
            if (match) {
                list.add(row);
            }
        }
        if ("3".equals(from)) {
            Collections.reverse(list);
        }
        return list;
    }

    private static Map<String, Object> videoId(Map<String, Object> video) {
        Map<String, Object> id = new LinkedHashMap<>();
        id.put("vid", text(video.get("vid")));
        id.put("pic", text(video.get("picurl")));
        return id;
    }

    @Op("minivideo-getVideoInfo.php")
    public Object videoInfo(Call call) {
        Map<String, Object> video = video(call.state, call.require("vid"));
        String vid = text(video.get("vid"));
        String owner = text(video.get("uid"));
        Map<String, Object> author = call.state.user(owner);
        Map<String, Object> user = userOrNull(call);
        String me = user == null ? "" : text(user.get("uid"));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("vid", vid);
        bean.put("mid", mid(video));
        bean.put("uid", owner);
        bean.put("rid", author == null ? "" : text(author.get("rid")));
        bean.put("alias", author == null ? "" : text(author.get("alias")));
        bean.put("picuser", author == null ? "" : text(author.get("picuser")));
        bean.put("title", text(video.get("title")));
        bean.put("desc", text(video.get("title")));
        bean.put("shareurl", call.backend.url() + "/v/" + vid);
        bean.put("sharepic", text(video.get("picurl")));
        Map<String, Object> room = author == null ? null : call.state.find("rooms", "rid", text(author.get("rid")));
        bean.put("islive", room != null && "1".equals(text(room.get("live"))) ? "1" : "0");
        // an author with a room is an anchor; the others show their wealth level
        bean.put("isanchor", room != null ? "1" : "0");
        String rank = author == null ? "" : text(author.get(room != null ? "rank" : "wealth"));
        bean.put("rank", rank.matches("\\d+") ? Integer.parseInt(rank) : 0);
        bean.put("isfollow", !me.isEmpty() && follows(call.state, me, owner) ? "1" : "0");
        bean.put("plnum", call.state.findAll("video_comments", "mid", mid(video)).size());
        List<Map<String, Object>> zans = call.state.findAll("video_zans", "vid", vid);
        bean.put("znum", zans.size());
        boolean zan = false;
        for (Map<String, Object> row : zans) {
            zan |= text(row.get("uid")).equals(me);
        }
        bean.put("iszan", zan ? "1" : "0");
        List<Map<String, Object>> list = sourceList(call, video, call.param("from", "1"));
        int index = list.indexOf(video);
        if (index > 0) {
            bean.put("prev", videoId(list.get(index - 1)));
        }
        if (index >= 0 && index < list.size() - 1) {
            bean.put("next", videoId(list.get(index + 1)));
        }
        bean.put("report", call.state.table("video_report_types"));
        return bean;
    }

    private static Object zanAnswer(Call call, String vid) {
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("msg", "");
        content.put("starsNum", String.valueOf(call.state.findAll("video_zans", "vid", vid).size()));
        return content;
    }

    @Op("minivideo-zan.php")
    public Object zan(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String vid = text(video(call.state, call.require("vid")).get("vid"));
        for (Map<String, Object> row : call.state.findAll("video_zans", "vid", vid)) {
            if (text(row.get("uid")).equals(uid)) {
                throw new Fail("105", "已经赞过了");
            }
        }
        call.state.insert("video_zans", "vid", vid, "uid", uid);
        return zanAnswer(call, vid);
    }

    @Op("minivideo-deleteZan.php")
    public Object deleteZan(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String vid = text(video(call.state, call.require("vid")).get("vid"));
        call.state.table("video_zans").removeIf(row -> text(row.get("vid")).equals(vid) && text(row.get("uid")).equals(uid));
        return zanAnswer(call, vid);
    }

    private static Map<String, Object> comment(Call call, Map<String, Object> row) {
        Map<String, Object> bean = new LinkedHashMap<>(row);
        Map<String, Object> author = call.state.user(text(row.get("uid")));
        bean.put("alias", author == null ? "" : text(author.get("alias")));
        bean.put("userpic", author == null ? "" : text(author.get("picuser")));
        Map<String, Object> to = call.state.user(text(row.get("tuid")));
        bean.put("talias", to == null ? "" : text(to.get("alias")));
        return bean;
    }

    /** a video's comments, newest first, ten a page */
    @Op("message-comment_list.php")
    public Object commentList(Call call) {
        String mid = mid(videoOfMid(call.state, call.require("id")));
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        List<Map<String, Object>> rows = new ArrayList<>(call.state.findAll("video_comments", "mid", mid));
        Collections.reverse(rows);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (page - 1) * COMMENTS_PAGE; i < Math.min(rows.size(), page * COMMENTS_PAGE); i++) {
            list.add(comment(call, rows.get(i)));
        }
        return list;
    }

    @Op("message-comment_num.php")
    public Object commentNum(Call call) {
        Map<String, Object> video = video(call.state, call.require("vid"));
        return Collections.singletonMap("num", call.state.findAll("video_comments", "mid", mid(video)).size());
    }

    @Op("message-comment_add.php")
    public Object addComment(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String mid = mid(videoOfMid(call.state, call.require("id")));
        String msg = call.require("msg").trim();
        String tuid = call.param("tuid", "");
        Map<String, Object> row = call.state.insert("video_comments", "mid", mid, "stm", call.state.newId(),
                "uid", uid, "msg", msg, "tm", String.valueOf(System.currentTimeMillis() / 1000),
                "tuid", tuid.isEmpty() ? "0" : tuid, "quote", call.param("quote", ""));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("comment", comment(call, row));
        content.put("num", call.state.findAll("video_comments", "mid", mid).size());
        return content;
    }

    /** the video's author deletes a comment */
    @Op("message-comment_del.php")
    public Object deleteComment(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> video = videoOfMid(call.state, call.require("id"));
        if (!text(video.get("uid")).equals(uid)) {
            throw new Fail("105", "只有视频作者可以删除评论");
        }
        String mid = mid(video);
        String stm = call.require("stm");
        if (!call.state.table("video_comments").removeIf(row -> text(row.get("mid")).equals(mid) && text(row.get("stm")).equals(stm))) {
            throw new Fail("105", "评论不存在");
        }
        return Collections.singletonMap("num", call.state.findAll("video_comments", "mid", mid).size());
    }

    @Op("minivideo-report.php")
    public Object report(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String vid = text(video(call.state, call.require("vid")).get("vid"));
        String type = call.require("type");
        if (call.state.find("video_report_types", "type", type) == null) {
            throw Fail.badParam("type");
        }
        call.state.insert("video_reports", "vid", vid, "uid", uid, "type", type);
        return "举报成功";
    }

    /** the author deletes the video */
    @Op("minivideo-delete.php")
    public Object delete(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> video = video(call.state, call.require("vid"));
        if (!text(video.get("uid")).equals(uid)) {
            throw new Fail("105", "只能删除自己的视频");
        }
        call.state.table("small_videos").remove(video);
        return "删除成功";
    }
}
