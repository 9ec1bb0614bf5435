/*
 * Requests the online user ids, sending only the login uid and encpass. The raw string reply goes
 * to the callback after the shared scheduler transformer; any parsing is left to that callback. A
 * null callback means no request is made.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.GetOnlineUidsRequestApi;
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

public class GetOnlineUidsRequest {
    public void getOnlineUids(@NonNull ObserverCancelableImpl<String> callback) {
        if(callback == null)
            return;
        Map<String, String> map = new HashMap<>();
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE);
        GetOnlineUidsRequestApi onlineFunApi = asyncRetrofit.create(GetOnlineUidsRequestApi.class);
        // Like the other requests here, each call creates its own Retrofit and API proxy rather
        // than reusing one.
        onlineFunApi.getOnlineUids("im-rc-getOnlineUids.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(callback);
    }


}
