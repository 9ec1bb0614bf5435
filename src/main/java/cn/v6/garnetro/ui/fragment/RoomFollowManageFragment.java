/*
 * Role list of type "mine", with no revoke call of its own.
 */
package cn.v6.garnetro.ui.fragment;

/**
 * 我管理的: 登录用户担任管理的房间的主播
 */
public class RoomFollowManageFragment extends RoomRoleListFragment {

    @Override
    String roleType() {
        return "mine";
    }
}
