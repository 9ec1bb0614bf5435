/*
 * Sends group gid, act fixed to addadmin and a uids string to user-im-imGroupUserAct.php, and
 * passes the string reply to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupAddAdminApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupAddAdminRequest {
    /**
     * uids is a single string sent as given, with no splitting or joining here. An empty UUID
     * makes the method return with no request and no callback.
     */
    public void addAdmin( @NonNull String gid, @NonNull String uids, ObserverCancelableImpl<String> observer) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "user-im-imGroupUserAct.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        bodyParam.put("gid", gid);
        // The act value, not a separate endpoint, is what marks this as an add-admin call.
        bodyParam.put("act", "addadmin");
        bodyParam.put("uids", uids);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupAddAdminApi.class)
            .addAdmin(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
