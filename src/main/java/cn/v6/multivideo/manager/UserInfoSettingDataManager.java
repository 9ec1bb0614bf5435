/*
 * A process-wide singleton that caches the logged-in user's profile. init sends one request and
 * stores the bean only when it succeeds; getUserInfo returns whatever is cached at that moment.
 * The cache stays null until a response arrives, so callers must handle null.
 */
package cn.v6.multivideo.manager;

import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 登录用户的相亲资料（性别、生日、身高、城市……）：大厅启动时取一次，缓存给相亲页面用
 */
public class UserInfoSettingDataManager {

    private static final UserInfoSettingDataManager INSTANCE = new UserInfoSettingDataManager();

    private MultiUserBean userInfo;

    public static UserInfoSettingDataManager getInstance() {
        return INSTANCE;
    }

    /**
     * 取登录用户的资料；未登录时清掉缓存
     */
    public void init() {
        if (!UserInfoUtils.isLogin()) {
            // Calling init after logout drops a profile cached for the previous user.
            userInfo = null;
            return;
        }
        new MultiUserInfoRequest().getMutilInfo(UserInfoUtils.getLoginUID(), new ObserverCancelableImpl<>(new RetrofitCallBack<MultiUserBean>() {
            @Override
            public void onSucceed(MultiUserBean bean) {
                userInfo = bean;
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
            }
        }));
    }

    public MultiUserBean getUserInfo() {
        return userInfo;
    }
}
