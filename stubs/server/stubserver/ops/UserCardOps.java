/*
 * Stand-in for the app's backend (test class path): a user's standing in a room for his card
 * (presenter/UserInfoPresenter, room-getUserCard.php; the operation's name is not in the first commit
 * and was chosen): whether he is an anchor (has a room), an admin or total manager of the room of
 * "ruid", and muted there, from the tables UserManageOps keeps; and another user's profile.
 */
package stubserver.ops;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserCardOps {

    @Op("room-getUserCard.php")
    public Object card(Call call) {
        String tuid = call.require("tuid");
        Map<String, Object> user = call.state.user(tuid);
        if (user == null) {
            throw new Fail("105", "用户不存在");
        }
        String rid = RoomOps.text(RoomOps.room(call.state, null, call.require("ruid")).get("rid"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("uid", tuid);
        card.put("alias", user.get("alias"));
        card.put("rid", user.get("rid"));
        card.put("isAnchor", call.state.find("rooms", "ruid", tuid) != null ? "1" : "0");
        card.put("admin", UserManageOps.has(call.state, "room_admins", rid, tuid));
        card.put("manager", UserManageOps.has(call.state, "room_managers", rid, tuid));
        card.put("gag", UserManageOps.muted(call.state, rid, tuid));
        return card;
    }

    /**
     * Another user's profile as UserBean reads it (PersonalInfoViewModel.updatePersonalInfo, the
     * album page of his card; name chosen): his account less the password and balance, with his
     * counts (photos, fans, ...).
     */
    @Op("user-getUserProfile.php")
    public Object profile(Call call) {
        Map<String, Object> user = call.state.user(call.require("tuid"));
        if (user == null) {
            throw new Fail("105", "用户不存在");
        }
        Map<String, Object> profile = new LinkedHashMap<>(user);
        profile.remove("password");
        profile.remove("coin6");
        profile.put("id", user.get("uid"));
        MeOps.addCounts(call.state, profile);
        return profile;
    }
}
