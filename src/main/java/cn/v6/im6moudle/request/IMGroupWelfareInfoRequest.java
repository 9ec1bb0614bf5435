/*
 * Requests group welfare information for one game. The login id, encpass and gameId are posted to
 * the welfare info script, and the GroupWelfareInfoBean result reaches the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.im6moudle.requestApi.IMGroupWelfareInfoApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupWelfareInfoRequest {
    public IMGroupWelfareInfoRequest() {
    }

    /**
     * Calls the API's welfareInfo method, with gameId passed through as given.
     */
    public void toCreateWelfare(@NonNull String gameId, ObserverCancelableImpl<GroupWelfareInfoBean> observer) {
        // An empty UUID skips the request entirely, so the observer gets no callback at all.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "im-group-welfareInfo.php");
        HashMap<String, String> params = new HashMap<>();
        params.put("loginuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("gameId", gameId);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupWelfareInfoApi.class).welfareInfo(pathMap, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }


}
