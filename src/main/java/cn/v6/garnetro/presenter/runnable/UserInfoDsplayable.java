/*
 * Card view driven by UserInfoPresenter: setUserinfo receives each loaded bean, followed by one
 * show method chosen from viewer and target. The loading, content, bottom, follow and fans
 * sections are toggled separately.
 */
package cn.v6.garnetro.presenter.runnable;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * 用户资料卡的界面: UserInfoPresenter 取到用户在房间里的身份后, 按看卡人和被看的人选一种布局.
 */
public interface UserInfoDsplayable {

    void updateView(UserInfoBean userInfoBean);

    /**
     * UserInfoPresenter calls this on each successful load, before the chosen show method.
     */
    void setUserinfo(UserInfoBean userInfoBean);

    /** 看自己的卡 */
    void showMyself(UserInfoBean userBean);

    /** 主播在自己房间看自己的卡 */
    void showAnchorYourself(UserInfoBean userBean);

    /** 主播看房间里的用户: 可设管理、禁言、踢出 */
    void showManagerByAnchor(UserInfoBean userBean);

    /** 总管看房间里的用户 */
    void showManagerByManager(UserInfoBean userBean);

    /** 看这个房间的主播 */
    void showAnchor(UserInfoBean userBean);

    void showEveryoneByAdmin(UserInfoBean userBean);

    void showEveryoneByAnchor(UserInfoBean userBean);

    void showEveryoneByGeneral(UserInfoBean userBean);

    void showEveryoneByManager(UserInfoBean userBean);

    void showBottomView();

    void hideBottomView();

    void showContentView();

    void hideContentView();

    /**
     * UserInfoPresenter calls this when a request starts and calls hideLoadingView on any error.
     */
    void showLoadingView();

    void hideLoadingView();

    void showFollowState(boolean isFollow);

    void showAddFriendBtn(boolean playGif);

    void showFansAndGuardLayout();

    void hideFansAndGuardLayout();

    void onRoomTypeChange();
}
