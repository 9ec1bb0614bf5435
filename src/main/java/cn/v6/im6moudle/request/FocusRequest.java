/*
 * Cancels following a user: it posts the login uid, encpass and the target uid to the
 * follow-delete endpoint on the mobile base URL. The callback is subscribed after the shared
 * scheduler transformer is composed, and the request is skipped when the callback is null.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.FocusApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class FocusRequest {

    /**
     * 取消关注
     * @param uid
     * @param callback
     */
    public void cancelFocus(@NonNull String uid, @NonNull ObserverCancelableImpl<String> callback) {
        if(callback == null){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        // The target uid goes under key r, unlike the uid and tuid keys used by the contact
        // requests.
        map.put("r",uid);
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        FocusApi focusApi = asyncRetrofit.create(FocusApi.class);
        focusApi.cancelFocus("coop-mobile-follow_del.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }

}
