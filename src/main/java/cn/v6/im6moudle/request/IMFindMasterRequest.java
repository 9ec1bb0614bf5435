/*
 * Sends one request for the given ruid to the prepareApprentice endpoint and passes the raw string
 * reply to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMFindMasterApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMFindMasterRequest {


    public void findMaster(@NonNull String ruid, ObserverCancelableImpl<String> observer) {
        // With no UUID the method returns quietly, and the observer gets no callback at all.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        // The endpoint name goes in its own map under padapi, while the credentials and arguments
        // go in the body map. The other group requests in this package use the same split.
        HashMap<String,String> padapiParam=new HashMap<>();
        padapiParam.put("padapi", "videoLove-events-prepare-prepareApprentice.php");
        HashMap<String,String> bodyParam=new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        bodyParam.put("ruid",ruid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMFindMasterApi.class)
            .findMaster(padapiParam,bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
