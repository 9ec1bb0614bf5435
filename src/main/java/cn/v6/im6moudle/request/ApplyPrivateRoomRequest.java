/*
 * Sends the apply-to-private-room request. It posts the stored encpass and the room id to a fixed
 * endpoint on the mobile base URL. The response goes to the caller's observer after the shared
 * scheduler transformer is composed.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.ApplyPrivateRoomApi;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import io.reactivex.functions.Consumer;
import retrofit2.Retrofit;

import java.util.HashMap;
import java.util.Map;

public class ApplyPrivateRoomRequest {

    /**
     * 申请密付房
     */
    public void applyInPrivateRoom(String rid,ObserverCancelableImpl<String> observerCancelableImpl) {
        // Names the GSON converter explicitly and builds a fresh Retrofit and API proxy on every
        // call.
        Retrofit asyncRetrofit = RetrofitUtils.getAsyncRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE);
        ApplyPrivateRoomApi applyPrivateRoomApi = asyncRetrofit.create(ApplyPrivateRoomApi.class);
        Map<String, String> map = new HashMap<>();
        // encpass is read at call time, so each request sends the value current at that moment.
        map.put("encpass", Provider.readEncpass());
        map.put("rid", rid);
        applyPrivateRoomApi.applyInPrivateRoom("videoLove-about-intoAbout.php",map)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .doAfterNext(new Consumer<HttpContentBean<String>>() {
                    @Override
                    public void accept(HttpContentBean<String> userBeanHttpContent) throws Exception {

                    }
                })
                .subscribe(observerCancelableImpl);
    }
}
