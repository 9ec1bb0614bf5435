/*
 * Stand-in for the app's backend (test class path): a user's standing in a room for his card
 * (presenter/UserInfoPresenter, room-getUserCard.php; the app's code names no operation for it, so this
 * one was chosen): whether he is an anchor (has a room), an admin or total manager of the room of
 * "ruid", and muted there, from the tables UserManageOps keeps; in the same answer the room card's
 * content (infocard UserInfoCardContent: user, anchor, isFans, option with the caller's rights over
 * him); and another user's profile.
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
        // outside a room (an IM chat's card) there is no room standing
        String ruid = call.param("ruid", "");
        String rid = ruid.isEmpty() ? "" : RoomOps.text(RoomOps.room(call.state, null, ruid).get("rid"));
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("uid", tuid);
        card.put("alias", user.get("alias"));
        card.put("rid", user.get("rid"));
        Map<String, Object> ownRoom = call.state.find("rooms", "ruid", tuid);
        card.put("isAnchor", ownRoom != null ? "1" : "0");
        boolean admin = UserManageOps.has(call.state, "room_admins", rid, tuid);
        boolean manager = UserManageOps.has(call.state, "room_managers", rid, tuid);
        boolean muted = UserManageOps.muted(call.state, rid, tuid);
        card.put("admin", admin);
        card.put("manager", manager);
        card.put("gag", muted);

        Map<String, Object> common = new LinkedHashMap<>();
        common.put("uid", tuid);
        common.put("alias", RoomOps.text(user.get("alias")));
        common.put("rid", RoomOps.text(user.get("rid")));
        common.put("picuser", RoomOps.text(user.get("picuser")));
        common.put("mood", RoomOps.text(user.get("mood")));
        card.put("user", common);
        if (ownRoom != null) {
            Map<String, Object> anchor = new LinkedHashMap<>();
            anchor.put("isLive", "1".equals(RoomOps.text(ownRoom.get("live"))) ? "1" : "0");
            anchor.put("fansNum", String.valueOf(call.state.findAll("follows", "tuid", tuid).size()));
            card.put("anchor", anchor);
        }
        Map<String, Object> viewer = call.state.userByEncpass(call.param("encpass"));
        String viewerUid = viewer == null ? "" : RoomOps.text(viewer.get("uid"));
        card.put("isFans", viewer != null && RoomOps.isFollowing(call.state, viewerUid, tuid) ? "1" : "0");
        Map<String, Object> option = new LinkedHashMap<>();
        option.put("ownRight", rid.isEmpty() ? 0 : rights(call, rid, ruid, viewerUid, tuid, admin, manager, muted));
        option.put("isMute", muted ? 1 : 0);
        card.put("option", option);
        return card;
    }

    /**
     * The caller's rights over tuid in room rid as BottomManagerDialog reads them (UserManageOps
     * allows the same): the anchor sets or revokes admins (1 / 2) and total managers (4 / 8); the
     * anchor, a total manager or an admin mutes or lets speak (0x10 / 0x20) and kicks or closes the
     * IP (0x40). No one has rights over the anchor or himself.
     */
    static int rights(Call call, String rid, String ruid, String viewer, String tuid, boolean admin, boolean manager, boolean muted) {
        if (viewer.isEmpty() || viewer.equals(tuid) || tuid.equals(ruid)) {
            return 0;
        }
        boolean anchor = viewer.equals(ruid);
        boolean staff = UserManageOps.has(call.state, "room_managers", rid, viewer) || UserManageOps.has(call.state, "room_admins", rid, viewer);
        int rights = 0;
        if (anchor) {
            rights |= (admin ? 2 : 1) | (manager ? 8 : 4);
        }
        if (anchor || staff) {
            rights |= (muted ? 0x20 : 0x10) | 0x40;
        }
        return rights;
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
