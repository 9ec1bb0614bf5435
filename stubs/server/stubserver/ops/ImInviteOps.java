/*
 * Stand-in for the app's backend (test class path): inviting one's IM friends into a room, kept in
 * the data like the rest of the IM.
 */
package stubserver.ops;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ops.ImGroupOps.text;

/**
 * Table "room_invitations" (rid, uid: who invites, tuid: the friend invited), read with the
 * friendships of "im_friends" and the rooms of "users" (rid). Each friend invited gets the room's
 * card from the caller through the IM server, as im-rc-shareToIm.php sends one (IM6:ShareLiveRoomMsg).
 */
public class ImInviteOps {

    /** uids: a JSON array of the caller's friends; rid: a room */
    @Op("videoLove-invitationFriends.php")
    public Object invitationFriends(Call call) throws JSONException {
        String uid = text(call.loginUser().get("uid"));
        String rid = call.require("rid");
        Map<String, Object> owner = call.state.find("users", "rid", rid);
        if (owner == null) {
            throw new Fail("105", "房间不存在");
        }
        List<String> tuids = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(call.require("uids"));
            for (int i = 0; i < array.length(); i++) {
                tuids.add(array.getString(i));
            }
        } catch (JSONException e) {
            throw new Fail("105", "参数错误");
        }
        if (tuids.isEmpty()) {
            throw new Fail("105", "请至少选择一个好友");
        }
        for (String tuid : tuids) {
            if (call.state.findAll("im_friends", "uid", uid).stream().noneMatch(row -> tuid.equals(text(row.get("fuid"))))) {
                throw new Fail("105", "只能邀请好友");
            }
        }
        Map<String, Object> shared = ImGroupOps.userInfo(call.state, text(owner.get("uid")));
        Map<String, Object> room = call.state.find("rooms", "ruid", shared.get("uid"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("uid", shared.get("uid"));
        card.put("alias", shared.get("alias"));
        card.put("rid", rid);
        card.put("wealthrank", shared.get("wealthrank"));
        card.put("postPic", room == null ? "" : text(room.get("pic")));
        for (String tuid : tuids) {
            call.state.insert("room_invitations", "rid", rid, "uid", uid, "tuid", tuid);
            JSONObject ack = ImOps.started.send(uid, new JSONObject().put("type", "private").put("targetId", tuid)
                    .put("objectName", "IM6:ShareLiveRoomMsg").put("content", new JSONObject(card).toString()));
            if (ack.optInt("code") != 0) {
                throw new Fail("105", ack.optString("message"));
            }
        }
        return "邀请成功";
    }
}
