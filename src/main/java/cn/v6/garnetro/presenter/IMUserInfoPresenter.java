/*
 * Backs a user-info dialog for instant messaging. The constructor creates a message engine with an
 * inner callback and registers a listener with the shared LaunchNotificationPresenter. updateBean
 * puts the view into its loading state and asks the engine for the target user's data. When the
 * data arrives, handleInfo copies it into the presenter's bean, pushes it to the view, swaps
 * loading for content and derives the role flags. groupMute and removeMember send group requests
 * whose success updates the view. Both error callbacks and handleInfo call view without a null
 * check, so setUserInfoDsplayable must be called before any of them fires.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.presenter.interfaces.IM6UserInfoIView;
import cn.v6.im6moudle.request.IM6UserInfoMessageEngine;
import cn.v6.im6moudle.request.IMGroupUserActRequest;
import cn.v6.im6moudle.request.IMGroupUserMuteRequest;
import cn.v6.garnetro.ui.phone.call.IM6UserInfoDialogFragment;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.LaunchNotificationViewable;

public class IMUserInfoPresenter {
    public IM6UserInfoIView view;
    public IM6UserInfoMessageEngine messageEngine;
    public UserInfoBean userInfoBean;
    /**
     * Registered with the shared notification presenter. Only the two error paths act on it: error
     * closes the view and shows a toast, and handleErrorInfo shows a dialog. The other two events
     * are ignored.
     */
    public LaunchNotificationViewable notificationViewable = new LaunchNotificationViewable() {
        @Override
        public void showMessage(byte b) {

        }

        @Override
        public void error(int failedType) {
            view.dismiss();
            view.showErrorToast(failedType);
        }

        @Override
        public void handleErrorInfo(String code, String msg) {
            view.showErrorDialog(code, msg);
        }

        @Override
        public void refreshNotificationUI(boolean isLaunched) {

        }
    };
    public LaunchNotificationPresenter notificationPresenter;

    public void setUserInfoDsplayable(IM6UserInfoDialogFragment instance) {
        this.view = instance;
    }

    /**
     * @param toUid       目标与id
     * @param cmsfidOrGid 圈或者群的id
     */
    public void updateBean(String toUid, String cmsfidOrGid) {
        // With no view attached, nothing is requested and no loading state is shown.
        if (view == null) {
            return;
        }
        UserInfoBean userBean = new UserInfoBean();
        userBean.setUid(toUid);
        // currentUid stays an empty string when nobody is logged in or the logged-in bean has no
        // id. It is passed to the engine as it is.
        String currentUid = "";
        if (UserInfoUtils.getUserBean() != null) {
            if (UserInfoUtils.getUserBean().getId() != null) {
                currentUid = UserInfoUtils.getUserBean().getId();
            }
        }
        // The new bean holds only the uid until handleInfo runs; applyUserInfo then fills its
        // other fields in place.
        this.userInfoBean = userBean;
        view.hideContentView();
        view.showLoadingView();
        messageEngine.getUserInfoMessage(userInfoBean.getUid(), currentUid, cmsfidOrGid);
    }

    /**
     * Returns false when logged out; otherwise it compares the logged-in id with uid.
     */
    public boolean isMyself(String uid) {
        // 未登录情况
        if (UserInfoUtils.getUserBean() == null) {
            return false;
        }
        return UserInfoUtils.getUserBean().getId().equals(uid);
    }

    public void changeNotificationStatus(String groupMuteStatus) {
        // Ignored when logged out or when no notification presenter is registered; the first
        // argument passed on is always true.
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        if (notificationPresenter != null) {
            notificationPresenter.changeNotificationStatus(true, groupMuteStatus);
        }
    }

    public void groupMute(Activity activity, String gid, String targetUid, String muteStatus) {
        // An empty gid sends nothing. On success the view receives the muteStatus that was
        // requested, not any value from the response. Failures are not handled here beyond what
        // ShowRetrofitCallBack does with the activity returned below.
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        IMGroupUserMuteRequest request = new IMGroupUserMuteRequest();
        request.toMute(gid, muteStatus, targetUid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String errorMsg) {
                if (view != null) {
                    view.setGroupMuteStatus(muteStatus);
                }

            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }

            @Override
            public Activity getShowActivity() {
                //toast在此提示
                return activity;
            }
        }));

    }

    /**
     * @param gid
     * @param targetUid
     */
    public void removeMember(Activity activity, String gid, String targetUid) {
        // Both gid and targetUid must be non-empty, otherwise no request is made.
        if (TextUtils.isEmpty(gid)) {
            return;
        }

        if (TextUtils.isEmpty(targetUid)) {
            return;
        }

        IMGroupUserActRequest request = new IMGroupUserActRequest();
        request.removeGroupMember(gid, targetUid, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String errorMsg) {
                // The toast is shown even when the view is gone; only the view notification is
                // guarded.
                ToastUtils.showToast("移除成功！");
                if (view != null) {
                    view.removeMemberSuccess();
                }
            }

            @Override
            public Activity getShowActivity() {
                return activity;
            }

            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));


    }

    /**
     * Creates the engine only once; its callback is an inner class, so results reach this
     * presenter's view and bean.
     */
    public final void initMessageEngine() {
        if (messageEngine == null) {
            messageEngine = new IM6UserInfoMessageEngine(new UserInfoMessageCallBack());
        }
    }


    /**
     * 注册推流状态通知
     */
    public final void registerNotification() {
        // Registers this presenter's listener only once with the singleton; a second call is a
        // no-op while notificationPresenter is set.
        if (notificationPresenter == null) {
            notificationPresenter = LaunchNotificationPresenter.getInstance();
            notificationPresenter.register(notificationViewable);
        }
    }

    /**
     * Engine creation and registration happen here, before any view is attached.
     */
    public IMUserInfoPresenter() {
        initMessageEngine();
        registerNotification();
    }

    public void unregisterNotficationPersenter() {
        // Removes the listener and drops both references; it does nothing if notificationPresenter
        // is already null.
        if (notificationPresenter != null) {
            notificationPresenter.unregister(notificationViewable);
            notificationPresenter = null;
            notificationViewable = null;
        }
    }

    public final void applyUserInfo(UserInfoBean userInfo) {
        // Copies a fixed set of fields one by one into the presenter's bean, creating the bean if
        // it is missing. Fields not listed here, such as the user identity and the admin, manager
        // and gag flags, are not copied.
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        userInfoBean.setUid(userInfo.getUid());
        userInfoBean.setUname(userInfo.getUname());
        userInfoBean.setIsGodPic(userInfo.getIsGodPic());
        userInfoBean.setIsfollow(userInfo.getIsfollow());
        userInfoBean.setUserpic(userInfo.getUserpic());
        userInfoBean.setAnchorLevel(userInfo.getAnchorLevel());
        userInfoBean.setWealthLevel(userInfo.getWealthLevel());
        userInfoBean.setUrid(userInfo.getUrid());
        userInfoBean.setSpeakState(userInfo.getSpeakState());
        userInfoBean.setFriend(userInfo.isFriend());
        userInfoBean.setCoin6late(userInfo.getCoin6late());
        userInfoBean.setWealtlate(userInfo.getWealtlate());
        userInfoBean.setCoinstep(userInfo.getCoinstep());
        userInfoBean.setWealthstep(userInfo.getWealthstep());
    }

    /**
     * Each of these three predicates tests one code value; handleInfo uses them to derive the
     * admin, manager and gag flags.
     */
    public final boolean isAdminIdentity(int userIdentity) {
        return userIdentity == 7;
    }

    public final boolean isManagerIdentity(int userIdentity) {
        return userIdentity == 0;
    }

    public final boolean isGagState(int speakState) {
        return speakState == 10;
    }

    /**
     * Description:用户信息回调
     */
    public class UserInfoMessageCallBack implements IM6UserInfoMessageEngine.CallBack {


        @Override
        public void error(int failedType) {
            view.dismiss();
            view.showErrorToast(failedType);
        }

        @Override
        public void handleErrorInfo(String code, String msg) {
            view.showErrorDialog(code, msg);
        }

        @Override
        public void handleInfo(UserInfoBean userInfoBean) {
            // The presenter's copy is updated first, but the view is handed the incoming bean
            // itself.
            applyUserInfo(userInfoBean);
            view.setUserinfo(userInfoBean);
            view.updateView(userInfoBean);
            view.hideLoadingView();
            view.showContentView();

            //管理员标志
            int userIdentity = userInfoBean.getUserIdentity();
            // For example, an identity of 7 with a speak state of 10 gives admin true, manager
            // false and gag true. These flags are written onto the incoming bean.
            boolean isAdmin = isAdminIdentity(userIdentity);
            boolean isManager = isManagerIdentity(userIdentity);
            boolean isGag = isGagState(userInfoBean.getSpeakState());
            userInfoBean.setAdmin(isAdmin);
            userInfoBean.setManager(isManager);
            userInfoBean.setGag(isGag);

        }
    }





}
