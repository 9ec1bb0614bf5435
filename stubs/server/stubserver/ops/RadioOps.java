/*
 * Stand-in for the app's backend (test class path): the operations of the video-date and radio
 * rooms — the video-date center's daily tasks and their rewards, the video-date room
 * lists, the anchors' gift ranks, the users' video-date info, the anchors'
 * appointment lists, the users' photo albums, the
 * video-date heartbeat, leaving a room, saying hello, switching a room to private; the lovers and
 * their bond's renewal, invitations to one's room on the square, a room's mini-games, the exchange of
 * 6-tickets for 6-diamonds and its exchange codes (seed multi.json), a picture upload.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.ChatMessage;
import stubserver.Fail;
import stubserver.Op;
import stubserver.SocketCall;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RadioOps {

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** the user's state of a task: "2" reward claimed, "1" done (claimable), "0" not done */
    static String taskStatus(Call call, String uid, String taskId) {
        for (Map<String, Object> row : call.state.findAll("multi_task_award", "uid", uid)) {
            if (taskId.equals(text(row.get("taskId")))) {
                return "2";
            }
        }
        for (Map<String, Object> row : call.state.findAll("multi_task_done", "uid", uid)) {
            if (taskId.equals(text(row.get("taskId")))) {
                return "1";
            }
        }
        return "0";
    }

    /** the daily and the newcomer tasks with the logged-in user's state of each */
    @Op("videoLove-tasks-list.php")
    public Object taskList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        List<Map<String, Object>> daily = new ArrayList<>();
        List<Map<String, Object>> newer = new ArrayList<>();
        for (Map<String, Object> task : call.state.table("multi_tasks")) {
            Map<String, Object> out = new LinkedHashMap<>(task);
            out.remove("kind");
            out.put("status", taskStatus(call, uid, text(task.get("id"))));
            ("new".equals(task.get("kind")) ? newer : daily).add(out);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("dailyTasks", daily);
        content.put("newTasks", newer);
        return content;
    }

    /** claims a done task's reward once; it is added to the user's 6-coins */
    @Op("videoLove-tasks-getAward.php")
    public Object taskAward(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String taskId = call.require("taskId");
        Map<String, Object> task = call.state.find("multi_tasks", "id", taskId);
        if (task == null) {
            throw new Fail("1001", "任务不存在");
        }
        String status = taskStatus(call, uid, taskId);
        if ("2".equals(status)) {
            throw new Fail("1002", "奖励已领取");
        }
        if ("0".equals(status)) {
            throw new Fail("1003", "任务还未完成");
        }
        call.state.insert("multi_task_award", "uid", uid, "taskId", taskId);
        long reward = Long.parseLong(text(task.get("reward")));
        String coin6 = text(user.get("coin6"));
        user.put("coin6", String.valueOf((coin6.isEmpty() ? 0 : Long.parseLong(coin6)) + reward));
        return "领取成功，获得" + reward + "六币";
    }

    /**
     * One page (p, len) of the video-date rooms: act "friends" the rooms of the users one follows,
     * "about" those one has an appointment with, "favorite" those one has been in, "newAnchor"
     * those of new anchors, none all of them; the busiest first. The first page also carries the
     * banners, the recommended PK pair, the counts behind the 专属 and 熟人 tabs and the new-anchor
     * switch.
     */
    @Op("videoLove-getIndexList.php")
    public Object videoList(Call call) {
        Map<String, Object> user = call.state.userByEncpass(call.param("encpass"));
        String uid = user == null ? "" : text(user.get("uid"));
        String act = call.param("act", "");
        int page = Math.max(1, Integer.parseInt(call.param("p", "1")));
        int len = Integer.parseInt(call.param("len", "20"));
        List<Map<String, Object>> rooms = multiRooms(call, uid, act);
        rooms.sort(Comparator.comparingLong((Map<String, Object> room) -> Long.parseLong(text(room.get("heat")))).reversed());

        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", rooms.subList(Math.min(rooms.size(), (page - 1) * len), Math.min(rooms.size(), page * len)));
        content.put("pagename", "multi_list_" + (act.isEmpty() ? "recommend" : act));
        if (page == 1) {
            content.put("banner", call.state.table("multi_banners"));
            List<Map<String, Object>> pk = new ArrayList<>();
            for (Map<String, Object> room : multiRooms(call, uid, "")) {
                if ("1".equals(text(room.get("pk"))) && pk.size() < 2) {
                    Map<String, Object> owner = call.state.user(text(room.get("uid")));
                    Map<String, Object> anchor = new LinkedHashMap<>();
                    anchor.put("uid", room.get("uid"));
                    anchor.put("rid", room.get("rid"));
                    anchor.put("alias", owner == null ? "" : owner.get("alias"));
                    anchor.put("picuser", owner == null ? "" : owner.get("picuser"));
                    anchor.put("sex", owner == null ? "" : text(owner.get("sex")));
                    anchor.put("hotnum", text(room.get("heat")));
                    anchor.put("gradeId", text(room.get("gradeId")));
                    pk.add(anchor);
                }
            }
            content.put("pkHotRec", pk);
            content.put("aboutNum", String.valueOf(multiRooms(call, uid, "about").size()));
            content.put("followNum", String.valueOf(multiRooms(call, uid, "favorite").size()));
            content.put("newAnchor", multiRooms(call, uid, "newAnchor").isEmpty() ? "0" : "1");
            content.put("isShowEdit", user != null && call.state.find("multi_profiles", "uid", uid) == null ? 1 : 0);
        }
        return content;
    }

    /** the video-date rooms of one list (act as videoList's) */
    static List<Map<String, Object>> multiRooms(Call call, String uid, String act) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> room : call.state.table("multi_rooms")) {
            String ruid = text(room.get("uid"));
            boolean in;
            switch (act) {
                case "friends":
                    in = HallOps.follows(call.state, uid, ruid);
                    break;
                case "about":
                    in = has(call, "multi_abouts", uid, ruid);
                    break;
                case "favorite":
                    in = has(call, "multi_room_visits", uid, ruid);
                    break;
                case "newAnchor":
                    in = "1".equals(text(room.get("newAnchor")));
                    break;
                default:
                    in = true;
            }
            if (in) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    /** whether the table has a row of this uid with this tuid */
    static boolean has(Call call, String table, String uid, String tuid) {
        for (Map<String, Object> row : call.state.findAll(table, "uid", uid)) {
            if (tuid.equals(text(row.get("tuid")))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The givers to anchor tuid of this week ("this") or last week ("last") in
     * multi_gift_records (uid, tuid, num, week, liveid), each with the 6-diamonds given, the most
     * first; liveid, when given, keeps only the gifts of that show.
     */
    static List<Map<String, Object>> givers(Call call, String tuid, String week, String liveid) {
        Map<String, Long> sums = new LinkedHashMap<>();
        for (Map<String, Object> row : call.state.findAll("multi_gift_records", "tuid", tuid)) {
            if ((week == null || week.equals(text(row.get("week")))) && (liveid == null || liveid.equals(text(row.get("liveid"))))) {
                sums.merge(text(row.get("uid")), Long.parseLong(text(row.get("num"))), Long::sum);
            }
        }
        List<Map<String, Object>> givers = new ArrayList<>();
        for (Map.Entry<String, Long> sum : sums.entrySet()) {
            Map<String, Object> user = call.state.user(sum.getKey());
            Map<String, Object> giver = new LinkedHashMap<>();
            giver.put("uid", sum.getKey());
            giver.put("alias", user == null ? "" : text(user.get("alias")));
            giver.put("picuser", user == null ? "" : text(user.get("picuser")));
            giver.put("coin6rank", user == null ? "" : text(user.get("coin6rank")));
            giver.put("num", String.valueOf(sum.getValue()));
            givers.add(giver);
        }
        givers.sort(Comparator.comparingLong((Map<String, Object> giver) -> Long.parseLong(text(giver.get("num")))).reversed());
        return givers;
    }

    /** anchor tuid's week: this week's total and givers, and last week's top giver as the knight */
    @Op("videoLove-rank-getUserRecvGiftRank.php")
    public Object weekRank(Call call) {
        String tuid = call.require("tuid");
        Map<String, Object> anchor = call.state.user(tuid);
        if (anchor == null) {
            throw new Fail("1001", "用户不存在");
        }
        List<Map<String, Object>> rankList = givers(call, tuid, "this", null);
        long total = 0;
        for (Map<String, Object> giver : rankList) {
            total += Long.parseLong(text(giver.get("num")));
        }
        Map<String, Object> roomInfo = new LinkedHashMap<>();
        roomInfo.put("uid", tuid);
        roomInfo.put("alias", text(anchor.get("alias")));
        roomInfo.put("picuser", text(anchor.get("picuser")));
        List<Map<String, Object>> lastWeek = givers(call, tuid, "last", null);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("weekRank", String.valueOf(total));
        content.put("roomInfo", roomInfo);
        content.put("knightSeat", lastWeek.isEmpty() ? new LinkedHashMap<>() : lastWeek.get(0));
        content.put("rankList", rankList);
        return content;
    }

    /** the givers to anchor uid in the show now live in room rid */
    @Op("videoLove-rank-getUserRecvGiftSiteRank.php")
    public Object showRank(Call call) {
        Map<String, Object> room = call.state.find("multi_rooms", "rid", call.require("rid"));
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("list", givers(call, call.require("uid"), null, text(room.get("liveid"))));
        return content;
    }

    static final String[] PROFILE_ITEMS = {"sex", "birthday", "height", "city", "area", "declaration",
            "education", "income", "marriage", "work"};

    /**
     * A user's video-date info (MultiUserBean): account items from users, the rest from
     * multi_profiles (with the live template video_template), the photos from multi_albums; age
     * from the birthday.
     */
    @Op("videoLove-user-getUserInfo.php")
    public Object userInfo(Call call) {
        String tuid = call.require("tuid");
        Map<String, Object> user = call.state.user(tuid);
        if (user == null) {
            throw new Fail("1001", "用户不存在");
        }
        Map<String, Object> profile = call.state.find("multi_profiles", "uid", tuid);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("uid", tuid);
        info.put("rid", text(user.get("rid")));
        info.put("alias", text(user.get("alias")));
        info.put("picuser", text(user.get("picuser")));
        for (String item : PROFILE_ITEMS) {
            info.put(item, profile == null ? "" : text(profile.get(item)));
        }
        info.put("cityName", profile == null ? "" : text(profile.get("cityName")));
        // the room template the user goes live with ("2": a guest must be authenticated first)
        info.put("video_template", profile == null ? "" : text(profile.get("video_template")));
        List<Map<String, Object>> album = new ArrayList<>();
        for (Map<String, Object> photo : call.state.findAll("multi_albums", "uid", tuid)) {
            Map<String, Object> cover = new LinkedHashMap<>();
            cover.put("id", text(photo.get("id")));
            cover.put("url", text(photo.get("url")));
            album.add(cover);
        }
        info.put("album_list", album);
        String birthday = text(info.get("birthday"));
        info.put("age", birthday.length() >= 4
                ? String.valueOf(java.time.LocalDate.now().getYear() - Integer.parseInt(birthday.substring(0, 4))) : "");
        info.put("isShowEdit", profile == null ? "1" : "0");
        Map<String, Object> login = call.state.userByEncpass(call.param("encpass"));
        info.put("isFav", login != null && HallOps.follows(call.state, text(login.get("uid")), tuid) ? "1" : "0");
        info.put("isHello", login != null && helloToday(call, text(login.get("uid")), tuid) ? "1" : "0");
        return info;
    }

    /**
     * The logged-in user's video-date info: a nickname is needed, sex is 1 or 2, a height is
     * 100-250 cm; a new avatar (file postData) becomes the user's picture.
     */
    @Op("videoLove-user-updateUserInfo.php")
    public Object updateUserInfo(Call call) {
        Map<String, Object> user = call.loginUser();
        String uid = text(user.get("uid"));
        String alias = call.param("alias", "").trim();
        if (alias.isEmpty()) {
            throw new Fail("1001", "昵称不能为空");
        }
        String sex = call.param("sex", "");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw new Fail("1001", "请选择性别");
        }
        String height = call.param("height", "");
        if (!height.isEmpty() && (!height.matches("\\d{3}") || Integer.parseInt(height) < 100 || Integer.parseInt(height) > 250)) {
            throw new Fail("1001", "身高请填写100-250之间的数字");
        }
        Map<String, Object> profile = call.state.find("multi_profiles", "uid", uid);
        if (profile == null) {
            profile = call.state.insert("multi_profiles", "uid", uid);
        }
        for (String item : PROFILE_ITEMS) {
            if (call.param(item) != null) {
                profile.put(item, call.param(item));
            }
        }
        String city = call.param("city");
        if (city != null) {
            // a city code of the app's list is shown by its name; other text is the name itself
            Map<String, Object> known = call.state.find("multi_cities", "code", city);
            profile.put("cityName", known == null ? city : text(known.get("name")));
        }
        user.put("alias", alias);
        byte[] avatar = call.file("postData");
        if (avatar != null) {
            String path = "/upload/multi/" + uid + "-" + call.state.newId() + ".jpg";
            call.state.insert("uploads", "path", path, "uid", uid, "bytes", avatar);
            user.put("picuser", call.backend.url() + path);
        }
        return "资料修改成功";
    }

    /** the users who asked the logged-in anchor for a date, ten a page (page from 1) */
    @Op("videoLove-about-aboutList.php")
    public Object aboutList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        int page = Math.max(1, Integer.parseInt(call.param("page", "1")));
        List<Map<String, Object>> askers = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("multi_abouts", "tuid", uid)) {
            String asker = text(row.get("uid"));
            Map<String, Object> user = call.state.user(asker);
            Map<String, Object> profile = call.state.find("multi_profiles", "uid", asker);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", asker);
            item.put("alias", user == null ? "" : text(user.get("alias")));
            item.put("picuser", user == null ? "" : text(user.get("picuser")));
            item.put("sex", profile == null ? "" : text(profile.get("sex")));
            askers.add(item);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("page_total", String.valueOf((askers.size() + 9) / 10));
        content.put("list", askers.subList(Math.min(askers.size(), (page - 1) * 10), Math.min(askers.size(), page * 10)));
        return content;
    }

    /**
     * The logged-in user's photo album: act "add" a photo (address in photo), "delete" the photo
     * of id, "sort" into the order of the ids given. The answer is the photo added or deleted.
     */
    @Op("videoLove-saveAlbum.php")
    public Object saveAlbum(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String act = call.require("act");
        List<Map<String, Object>> album = call.state.findAll("multi_albums", "uid", uid);
        Map<String, Object> photo = new LinkedHashMap<>();
        switch (act) {
            case "add":
                photo = call.state.insert("multi_albums", "uid", uid, "id", call.state.newId(), "url", call.require("photo"));
                break;
            case "delete":
                String id = call.require("id");
                for (Map<String, Object> row : album) {
                    if (id.equals(text(row.get("id")))) {
                        photo = row;
                    }
                }
                if (photo.isEmpty()) {
                    throw new Fail("1001", "照片不存在");
                }
                call.state.table("multi_albums").remove(photo);
                break;
            case "sort":
                List<String> ids = java.util.Arrays.asList(call.require("ids").split(","));
                call.state.table("multi_albums").removeAll(album);
                album.sort(Comparator.comparingInt((Map<String, Object> row) -> ids.indexOf(text(row.get("id")))));
                call.state.table("multi_albums").addAll(album);
                return "排序成功";
            default:
                throw new Fail("1001", "参数错误");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("id", text(photo.get("id")));
        content.put("url", text(photo.get("url")));
        return content;
    }

    /**
     * The video-date heartbeat of the logged-in user: act "set" keeps them online in the center
     * (ruid: the room they are in, "0" for the lists), "del" takes them off.
     */
    @Op("videoLove-userHeartBeat.php")
    public Object heartBeat(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String act = call.require("act");
        call.state.table("multi_online").removeIf(row -> uid.equals(text(row.get("uid"))));
        if ("set".equals(act)) {
            call.state.insert("multi_online", "uid", uid, "ruid", call.param("ruid", "0"), "tm", System.currentTimeMillis() / 1000);
        }
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("online", "set".equals(act) ? "1" : "0");
        return content;
    }

    /**
     * The logged-in user leaves room rid (isActive "0": they left themselves, "1": they were put
     * out): they are back in the lists of the center, the room counts as one they have been in, and
     * the answer tells how long they were in it (from their heartbeat there).
     */
    @Op("videoLove-room-leave.php")
    public Object leaveRoom(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String rid = call.require("rid");
        long now = System.currentTimeMillis() / 1000;
        long duration = 0;
        for (Map<String, Object> row : call.state.findAll("multi_online", "uid", uid)) {
            if (rid.equals(text(row.get("ruid")))) {
                duration = now - Long.parseLong(text(row.get("tm")));
                row.put("ruid", "0");
                row.put("tm", now);
            }
        }
        if (!has(call, "multi_room_visits", uid, rid)) {
            call.state.insert("multi_room_visits", "uid", uid, "tuid", rid);
        }
        call.state.insert("multi_room_leaves", "uid", uid, "rid", rid, "isActive", call.param("isActive", "0"));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("type", "0");
        content.put("msg", "");
        content.put("duration", String.valueOf(duration));
        content.put("spendSixDirll", "0");
        return content;
    }

    /** greetings a user may send free each day; after that the next one costs 6-coins */
    static final int FREE_HELLOS = 3;

    /** whether uid said hello to tuid today */
    static boolean helloToday(Call call, String uid, String tuid) {
        String day = java.time.LocalDate.now().toString();
        for (Map<String, Object> row : call.state.findAll("multi_hellos", "uid", uid)) {
            if (day.equals(row.get("day")) && tuid.equals(text(row.get("tuid")))) {
                return true;
            }
        }
        return false;
    }

    /** the logged-in user says hello to tuid (once per user and day) */
    @Op("videoLove-user-hello.php")
    public Object sayHello(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("tuid");
        if (call.state.user(tuid) == null) {
            throw new Fail("1001", "用户不存在");
        }
        String day = java.time.LocalDate.now().toString();
        int today = 0;
        for (Map<String, Object> row : call.state.findAll("multi_hellos", "uid", uid)) {
            if (day.equals(row.get("day"))) {
                if (tuid.equals(text(row.get("tuid")))) {
                    throw new Fail("1002", "今天已经打过招呼了");
                }
                today++;
            }
        }
        call.state.insert("multi_hellos", "uid", uid, "tuid", tuid, "day", day);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("useMoneyNext", today + 1 >= FREE_HELLOS ? "1" : "0");
        return content;
    }

    /**
     * A user in video-date room rid answers the invitation to switch it to a private room (chat
     * socket): act "1" opens it (the room is private from then on), "2" refuses; each answer is
     * recorded.
     */
    @ChatMessage("videoLove_changePrivate")
    public Object changePrivate(SocketCall call) {
        String uid = text(call.loginUser().get("uid"));
        String rid = call.session.rid;
        String act = text(call.field("act"));
        if (!"1".equals(act) && !"2".equals(act)) {
            throw new Fail("104", "参数错误");
        }
        Map<String, Object> room = call.state.find("multi_rooms", "rid", rid);
        if (room == null) {
            throw new Fail("105", "房间不存在");
        }
        call.state.insert("multi_private_answers", "rid", rid, "uid", uid, "act", act);
        if ("1".equals(act)) {
            room.put("private", "1");
        }
        return "1".equals(act) ? "已开启专属房" : "已拒绝";
    }

    /** the lover bound to uid: {uid, tuid, endTime, renewal} of multi_lovers, either way round */
    static Map<String, Object> loverOf(Call call, String uid) {
        for (Map<String, Object> row : call.state.table("multi_lovers")) {
            if (uid.equals(text(row.get("uid"))) || uid.equals(text(row.get("tuid")))) {
                return row;
            }
        }
        return null;
    }

    /** the lover of user tuid (uid, alias, picuser), when the bond ends and whether it renews itself */
    @Op("videoLove-user-loverInfo.php")
    public Object loverInfo(Call call) {
        String tuid = call.require("tuid");
        Map<String, Object> bond = loverOf(call, tuid);
        if (bond == null) {
            throw new Fail("1001", "还没有情侣");
        }
        String lover = tuid.equals(text(bond.get("uid"))) ? text(bond.get("tuid")) : text(bond.get("uid"));
        Map<String, Object> user = call.state.user(lover);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("uid", lover);
        content.put("alias", user == null ? "" : text(user.get("alias")));
        content.put("picuser", user == null ? "" : text(user.get("picuser")));
        content.put("endTime", text(bond.get("endTime")));
        content.put("renewal", text(bond.get("renewal")));
        return content;
    }

    /** the logged-in user turns the automatic renewal of the bond with tuid on ("1") or off ("0") */
    @Op("videoLove-user-loverAutoRenewal.php")
    public Object loverAutoRenewal(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.param("tuid", "");
        String renewal = call.param("renewal", "");
        Map<String, Object> bond = loverOf(call, uid);
        if (bond == null || !(tuid.equals(text(bond.get("uid"))) || tuid.equals(text(bond.get("tuid"))))) {
            throw new Fail("1001", "你们还不是情侣");
        }
        if (!"0".equals(renewal) && !"1".equals(renewal)) {
            throw new Fail("1001", "参数错误");
        }
        bond.put("renewal", renewal);
        return "1".equals(renewal) ? "已开启自动续费" : "已关闭自动续费";
    }

    /** seconds an invitation to one's room stays out on the square */
    static final long INVITE_SECONDS = 60;

    /** the seconds the logged-in user's last invitation stays out, 0 when none is */
    static long inviteLeft(Call call, String uid) {
        long left = 0;
        long now = System.currentTimeMillis() / 1000;
        for (Map<String, Object> row : call.state.findAll("multi_invitations", "uid", uid)) {
            left = Math.max(left, Long.parseLong(text(row.get("tm"))) + INVITE_SECONDS - now);
        }
        return left;
    }

    /** the logged-in user puts an invitation to their room on the square, one at a time */
    @Op("videoLove-events-square-randomReleaseSquareContent.php")
    public Object releaseInvitation(Call call) {
        String uid = text(call.loginUser().get("uid"));
        if (inviteLeft(call, uid) > 0) {
            throw new Fail("1002", "邀请已发出，请稍后再试");
        }
        call.state.insert("multi_invitations", "uid", uid, "tm", System.currentTimeMillis() / 1000);
        return "邀请已发出";
    }

    /** whether the logged-in user's invitation is still out ("1") and for how many seconds */
    @Op("videoLove-events-square-invitationStatus.php")
    public Object invitationStatus(Call call) {
        long left = inviteLeft(call, text(call.loginUser().get("uid")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("status", left > 0 ? "1" : "0");
        content.put("leftTime", String.valueOf(left));
        return content;
    }

    /** the games video-date or voice room rid may open (multi_minigames: rid, game), "1" each one that it may */
    @Op("videoLove-minigame-gameList.php")
    public Object gameList(Call call) {
        String rid = call.require("rid");
        if (call.state.find("multi_rooms", "rid", rid) == null && call.state.find("radio_rooms", "rid", rid) == null) {
            throw new Fail("105", "房间不存在");
        }
        Map<String, Object> content = new LinkedHashMap<>();
        for (String game : new String[]{"voiceGiftPKGame", "voiceGiftHatGame", "voiceGiftLoveGame"}) {
            content.put(game, "0");
        }
        for (Map<String, Object> row : call.state.findAll("multi_minigames", "rid", rid)) {
            content.put(text(row.get("game")), "1");
        }
        return content;
    }

    /** the user's 6-tickets and 6-diamonds (multi_wallets), a row made on first use */
    static Map<String, Object> wallet(Call call, String uid) {
        Map<String, Object> wallet = call.state.find("multi_wallets", "uid", uid);
        return wallet != null ? wallet : call.state.insert("multi_wallets", "uid", uid, "six_wealth", "0", "six_coin", "0");
    }

    /** the logged-in user's 6-tickets and 6-diamonds and the exchange options {w, c} */
    @Op("videoLove-bill-exchangeOptions.php")
    public Object exchangeOptions(Call call) {
        Map<String, Object> wallet = wallet(call, text(call.loginUser().get("uid")));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("six_wealth", text(wallet.get("six_wealth")));
        content.put("six_coin", text(wallet.get("six_coin")));
        content.put("list", call.state.table("multi_exchange_options"));
        return content;
    }

    /** the logged-in user pays the num 6-tickets of an option for its 6-diamonds */
    @Op("videoLove-bill-exchange.php")
    public Object exchange(Call call) {
        Map<String, Object> wallet = wallet(call, text(call.loginUser().get("uid")));
        Map<String, Object> option = call.state.find("multi_exchange_options", "w", call.require("num"));
        if (option == null) {
            throw new Fail("1001", "没有这个兑换档位");
        }
        long tickets = Long.parseLong(text(wallet.get("six_wealth")));
        long paid = Long.parseLong(text(option.get("w")));
        if (tickets < paid) {
            throw new Fail("1002", "贡献票不足");
        }
        wallet.put("six_wealth", String.valueOf(tickets - paid));
        wallet.put("six_coin", String.valueOf(Long.parseLong(text(wallet.get("six_coin"))) + Long.parseLong(text(option.get("c")))));
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("six_coin", text(wallet.get("six_coin")));
        content.put("six_wealth", text(wallet.get("six_wealth")));
        content.put("msg", "兑换成功，获得" + text(option.get("c")) + "六钻");
        return content;
    }

    /** an uploaded picture (multipart field "file") of the logged-in user is kept; the answer is its address */
    @Op("user-uploadHeadPortrait.php")
    public Object uploadHeadPortrait(Call call) {
        return MeOps.keepPicture(call, text(call.loginUser().get("uid")));
    }

    /** seconds an exchange code stays valid */
    static final long AUTH_CODE_SECONDS = 300;

    /** a new six-digit exchange code for the logged-in user (act exchange6coin); it replaces the last one */
    @Op("auth-getAuthCode.php")
    public Object getAuthCode(Call call) {
        String uid = text(call.loginUser().get("uid"));
        if (!"exchange6coin".equals(call.param("act"))) {
            throw new Fail("1001", "参数错误");
        }
        call.state.table("multi_auth_codes").removeIf(row -> uid.equals(text(row.get("uid"))));
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        call.state.insert("multi_auth_codes", "uid", uid, "code", code, "tm", System.currentTimeMillis() / 1000);
        Map<String, Object> content = new LinkedHashMap<>();
        content.put("code", code);
        content.put("expire", String.valueOf(AUTH_CODE_SECONDS));
        return content;
    }

    /** the logged-in user's exchange code is checked and used up: only their last one, once, in time */
    @Op("auth-exchangeCoin.php")
    public Object exchangeCoin(Call call) {
        String uid = text(call.loginUser().get("uid"));
        Map<String, Object> row = call.state.find("multi_auth_codes", "uid", uid);
        if (row == null || !call.param("code", "").equals(text(row.get("code")))
                || System.currentTimeMillis() / 1000 - Long.parseLong(text(row.get("tm"))) > AUTH_CODE_SECONDS) {
            throw new Fail("1002", "兑换码错误或已过期");
        }
        call.state.table("multi_auth_codes").remove(row);
        return "验证成功";
    }
}
