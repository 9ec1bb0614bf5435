package cn.v6.garnetro.view.interfaces;

/**
 * 踢出房间的用户列表页
 */
public interface IKickOutListView {

    /**
     * 一页到了; last 为 true 时已是最后一页
     */
    void onGetUserListSuccess(boolean last);

    void onGetUserListError();

    void onFreeUserSuccess();

    void onFreeUserError();
}
