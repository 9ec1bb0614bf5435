/*
 * Sends group-creation requests to user-im-imGroupAdd.php through IMGroupAddApi and passes the
 * string reply to the observer. addGroup sends a target tuid with blank alias, picurl and xyor.
 * openFansGroupForFansCard sends only the isFansGroup flag to the same endpoint. Both return
 * silently when the UUID is empty.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupAddApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupAddRequest {
    public void addGroup(@NonNull String tuid, ObserverCancelableImpl<String> observer) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "user-im-imGroupAdd.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        // alias, picurl and xyor are always sent as empty strings, so these keys are present in
        // the body even though no values are given.
        bodyParam.put("alias", "");
        bodyParam.put("picurl", "");
        bodyParam.put("xyor", "");
        bodyParam.put("tuid", tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupAddApi.class)
            .addGroup(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }

    /**
     * 创建专属粉丝群
     *
     * @param isFansGroup 是否创建专属粉丝群
     */
    public void openFansGroupForFansCard(@NonNull String isFansGroup, ObserverCancelableImpl<String> observer) {
        // This is the same UUID guard as addGroup: an empty UUID means no request and no callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "user-im-imGroupAdd.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        // Unlike addGroup, no alias, picurl, xyor or tuid keys are sent, only the credentials and
        // isFansGroup.
        bodyParam.put("isFansGroup", isFansGroup);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupAddApi.class)
            .addGroup(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
