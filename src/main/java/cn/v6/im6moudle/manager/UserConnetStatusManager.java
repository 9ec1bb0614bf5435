/*
 * Reports the logged-in user's IM connection status to the server through IMUserSetStateUsecase,
 * from a single shared instance that callers reach through getInstance.
 */
package cn.v6.im6moudle.manager;

import cn.v6.im6moudle.usecase.IMUserSetStateUsecase;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * IM 连接断开时把我的连接状态报给服务器(im-rc-userSetState.php), 服务器据此不把我当在线.
 */
public class UserConnetStatusManager {

    private static final String TAG = "UserConnetStatusManager";
    private static final UserConnetStatusManager INSTANCE = new UserConnetStatusManager();

    /**
     * One use case object serves every upload, because the manager is a static singleton and never
     * recreates it.
     */
    private final IMUserSetStateUsecase usecase = new IMUserSetStateUsecase();

    public static UserConnetStatusManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once when no user is logged in. Otherwise it runs the request on the RxJava io
     * scheduler and only logs the returned flag or the error, so the caller gets neither a result
     * nor an exception.
     */
    public void uploadConnectStatus() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        usecase.uploadUserConnectStatus()
                .subscribeOn(Schedulers.io())
                .subscribe(result -> LogUtils.d(TAG, "upload connect status: " + result.getFlag()),
                        throwable -> LogUtils.e(TAG, "upload connect status: " + throwable));
    }
}
