/*
 * Makes two presence requests to URL_MOBILE through the getCleanedNetwork Retrofit: reporting the
 * logged-in user's connection state, and querying the live state of a set of users. Neither method
 * applies subscribeOn or observeOn, so the threads used depend on that Retrofit setup and on the
 * schedulers the caller adds.
 */
package cn.v6.im6moudle.usecase;

import cn.v6.im6moudle.bean.IMLiveStateBean;
import cn.v6.im6moudle.bean.IMUserSetStateBean;
import cn.v6.im6moudle.requestApi.IMUserConnectStatusApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.model.usecase.BaseUseCase;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class IMUserSetStateUsecase extends BaseUseCase {
    public Observable<HttpContentBean<IMUserSetStateBean>> uploadUserConnectStatus() {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-userSetState.php");
        mPostMap.put("loginuid", UserInfoUtils.getLoginUID());
        // Only the login uid is sent with this report. The padapi script name and encpass make up
        // the rest, so the client passes no state value of its own.
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        Observable<HttpContentBean<IMUserSetStateBean>> observable = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMUserConnectStatusApi.class).uploadUserConnectStatus(mPostMap, mEncryMap);
        return observable;
    }

    //获取状态
    public Observable<HttpContentBean<IMLiveStateBean>> getUserLiveState(String uids) {
        Map<String, String> mPostMap = new HashMap<>();
        mPostMap.put("padapi", "im-rc-getLiveState.php");
        mPostMap.put("loginuid", UserInfoUtils.getLoginUID());
        Map<String, String> mEncryMap = new HashMap<>();
        mEncryMap.put("encpass", Provider.readEncpass());
        // uids is sent as one string, exactly as passed. This method neither splits it nor checks
        // it.
        mEncryMap.put("uids", uids);
        Observable<HttpContentBean<IMLiveStateBean>> observable = RetrofitUtils.getCleanedNetwork(UrlStrs.URL_MOBILE)
                .create(IMUserConnectStatusApi.class).getUserLiveState(mPostMap, mEncryMap);
        return observable;
    }
}
