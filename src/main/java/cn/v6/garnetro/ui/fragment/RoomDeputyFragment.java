/*
 * Role list for room managers. It supplies the "manager" role type and room-revokeManager.php as
 * the call that removes one.
 */
package cn.v6.garnetro.ui.fragment;

/**
 * 房间总管: 主播房间的总管, 可以移除
 */
public class RoomDeputyFragment extends RoomRoleListFragment {

    public static final String TAG = "RoomDeputyFragment";

    @Override
    String roleType() {
        return "manager";
    }

    @Override
    String revokePadapi() {
        return "room-revokeManager.php";
    }
}
