/*
 * Callbacks a profile card implements for its presenter: toggle the loading and content views,
 * fill in a fetched user, branch on whose profile it is, and show errors.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.garnetro.v6library.bean.MultiUserBean;

/**
 * 多人视频房的用户资料卡: MultiUserInfoPresenter 取到资料后交给它显示
 */
public interface UserInfoViewable {

    void setLoadingViewVisibility(boolean isShow);

    void setContentViewVisibility(boolean isShow);

    void updateUserInfoView(MultiUserBean bean);

    /**
     * 看的是自己的资料
     */
    void showMyself();

    /**
     * 看别人的资料: 看的人是不是房主, 决定显示的管理按钮
     */
    void showByIsAnchor(boolean isAnchor);

    void showErrorDialog(String code, String message);

    void dismiss();
}
