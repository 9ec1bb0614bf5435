/*
 * Supplies the "love" role type to the shared role list page, which then loads and shows that
 * list.
 */
package cn.v6.garnetro.ui.fragment;

/**
 * 爱心管理: 主播房间的爱心管理
 */
public class RoomLoveManagerFragment extends RoomRoleListFragment {

    public static final String TAG = "RoomLoveManagerFragment";

    @Override
    String roleType() {
        return "love";
    }
}
