/*
 * Results of loading the list and of freeing a user reach the page through these four callbacks, a
 * success and an error for each.
 */
package cn.v6.garnetro.view.interfaces;

/**
 * 踢出房间名单页 (KickOutListFragment)：名单和解封的结果
 */
public interface IKickOutListView {

    /**
     * @param last 这是最后一页
     */
    void onGetUserListSuccess(boolean last);

    void onFreeUserSuccess();

    void onGetUserListError();

    void onFreeUserError();
}
