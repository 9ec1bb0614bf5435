/*
 * Stand-in for the app's backend (test class path): following a user from the short-video play page
 * (CommonFollowPresenter; its unfollow, coop-mobile-follow_del.php, is ImContactOps').
 */
package stubserver.ops;

import static stubserver.ops.HallOps.text;

import stubserver.Call;
import stubserver.Fail;
import stubserver.Op;

public class LiveOps {

    /** the caller (logiuid, encpass) follows r: a row of "follows" (uid, tuid), once */
    @Op("coop-mobile-follow_add.php")
    public Object follow(Call call) {
        String uid = text(call.loginUser().get("uid"));
        String tuid = call.require("r");
        if (call.state.user(tuid) == null) {
            throw new Fail("104", "用户不存在");
        }
        if (uid.equals(tuid)) {
            throw new Fail("107", "不能关注自己");
        }
        if (!RoomOps.isFollowing(call.state, uid, tuid)) {
            call.state.insert("follows", "uid", uid, "tuid", tuid);
        }
        return "关注成功";
    }
}
