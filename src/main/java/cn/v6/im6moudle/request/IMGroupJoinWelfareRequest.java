/*
 * Sends one asynchronous joinWelfare call for a group through a Retrofit service built on
 * URL_MOBILE and hands the String response to the caller's observer. The method checks the app
 * UUID, fills a header map and a parameter map, then subscribes the observer through the shared
 * scheduler transformer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupJoinWelfareApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupJoinWelfareRequest {
    public void toCreateWelfare(@NonNull String groupId, ObserverCancelableImpl<String> observer) {
        // With an empty UUID the method returns before subscribing, so the observer gets no
        // callback, not even an error.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-joinWelfare.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        // The group id is sent under the key gameId here.
        paramMap.put("gameId", groupId);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupJoinWelfareApi.class)
                .joinWelfare(paramHeadMap, paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
