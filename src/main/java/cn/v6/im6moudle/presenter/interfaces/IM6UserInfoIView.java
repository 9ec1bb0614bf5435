/*
 * Callbacks for a user info card: data and updates, loading and content visibility, dismissal,
 * follow result, member removal, mute status, an error dialog or toast, and a login prompt.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.garnetro.v6library.bean.UserInfoBean;

/**
 * <pre>
 * 当前类注释:
 * 个人信息的View接口
 * </pre>
 */
public interface IM6UserInfoIView {

    void setUserinfo(UserInfoBean userBean);

    void hideContentView();

    void showContentView();

    void showLoadingView();

    void hideLoadingView();

    void dismiss();

    void updateView(UserInfoBean userinfoBean);

    void showFollowState(boolean isSuccess);

    void removeMemberSuccess();

    void setGroupMuteStatus(String message);

    void showErrorDialog(String content, String code);

    void showErrorToast(int code);

    void showLoginDialog();
}
