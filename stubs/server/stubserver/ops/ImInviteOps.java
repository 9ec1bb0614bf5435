/*
 * Stand-in for the app's backend (test class path): inviting one's IM friends into a room, kept in
 * the data like the rest of the IM.
 */
package stubserver.ops;

import org.json.JSONArray;
import org.json.JSONException;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.ArrayList;
import java.util.List;

import static stubserver.ops.ImGroupOps.text;

/**
 * Table "room_invitations" (rid, uid: who invites, tuid: the friend invited), read with the
 * friendships of "im_friends" and the rooms of "users" (rid).
 */
public class ImInviteOps {

    /** uids: a JSON array of the caller's friends; rid: a room */
    @Op("videoLove-invitationFriends.php")
    public Object invitationFriends(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String rid = call.require("rid");
        if (call.state.find("users", "rid", rid) == null) {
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
        for (String tuid : tuids) {
            call.state.insert("room_invitations", "rid", rid, "uid", uid, "tuid", tuid);
        }
        return "邀请成功";
    }
}
