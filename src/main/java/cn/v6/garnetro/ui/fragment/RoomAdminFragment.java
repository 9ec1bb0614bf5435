/*
 * Role list for room admins. It supplies the "admin" role type and room-revokeAdmin.php as the
 * call that removes one.
 */
package cn.v6.garnetro.ui.fragment;

/**
 * 房间管理: 主播房间的管理员, 可以移除
 */
public class RoomAdminFragment extends RoomRoleListFragment {

    public static final String TAG = "RoomAdminFragment";

    @Override
    String roleType() {
        return "admin";
    }

    @Override
    String revokePadapi() {
        return "room-revokeAdmin.php";
    }
}
