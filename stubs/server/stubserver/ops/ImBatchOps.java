/*
 * Stand-in for the app's backend (test class path): the anchor's group messaging (one text message
 * sent to many users at once), a few times a day.
 */
package stubserver.ops;

import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.ImGroupOps.text;

/**
 * im-rc-batchList.php: the users the caller may message at once (the admins of his room in
 * "room_admins", the members of his fans group; guards are not kept here, so that list is empty) and
 * how many sends a day he has and has used (table "im_batch_sends": uid, day). im-rc-batchMsg.php sends
 * msg as a text message from the caller to each of tuids (comma separated) through the IM server
 * ({@link ImOps}), so it is kept in "im_messages" for each of them.
 */
public class ImBatchOps {

    static final int SENDS_A_DAY = 3;

    @Op("im-rc-batchList.php")
    public Object batchList(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String rid = text(call.loginUser().get("rid"));
        List<Map<String, Object>> admins = new ArrayList<>();
        for (Map<String, Object> row : call.state.findAll("room_admins", "rid", rid)) {
            admins.add(ImGroupOps.userInfo(call.state, text(row.get("uid"))));
        }
        List<Map<String, Object>> fans = new ArrayList<>();
        for (Map<String, Object> group : call.state.findAll("groups", "owner", uid)) {
            if ("1".equals(text(group.get("gtype")))) {
                for (Map<String, Object> member : call.state.findAll("group_members", "gid", group.get("gid"))) {
                    if (!uid.equals(text(member.get("uid")))) {
                        fans.add(ImGroupOps.userInfo(call.state, text(member.get("uid"))));
                    }
                }
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("angelList", new ArrayList<>());
        answer.put("roomAdminList", admins);
        answer.put("fansList", fans);
        answer.put("totalNum", SENDS_A_DAY);
        answer.put("curSendNum", sentToday(call, uid));
        return answer;
    }

    @Op("im-rc-batchMsg.php")
    public Object batchMsg(Call call) throws JSONException {
        String uid = text(call.loginUser().get("uid"));
        String msg = call.require("msg").trim();
        if (msg.isEmpty()) {
            throw new Fail("105", "请输入消息内容");
        }
        List<String> tuids = new ArrayList<>();
        for (String tuid : call.require("tuids").split(",")) {
            if (!tuid.trim().isEmpty() && !tuids.contains(tuid.trim())) {
                tuids.add(tuid.trim());
            }
        }
        if (tuids.isEmpty() || tuids.size() > 500) {
            throw new Fail("105", "收信人为1到500人");
        }
        if (sentToday(call, uid) >= SENDS_A_DAY) {
            throw new Fail("105", "今天的群发次数已用完");
        }
        String content = new JSONObject().put("content", msg).toString();
        for (String tuid : tuids) {
            JSONObject packet = new JSONObject().put("type", "private").put("targetId", tuid)
                    .put("objectName", "RC:TxtMsg").put("content", content);
            ImOps.started.send(uid, packet);
        }
        call.state.insert("im_batch_sends", "uid", uid, "day", LocalDate.now().toString());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("curSendNum", sentToday(call, uid));
        return answer;
    }

    private static int sentToday(Call call, String uid) {
        String today = LocalDate.now().toString();
        int sent = 0;
        for (Map<String, Object> row : call.state.findAll("im_batch_sends", "uid", uid)) {
            sent += today.equals(text(row.get("day"))) ? 1 : 0;
        }
        return sent;
    }
}
