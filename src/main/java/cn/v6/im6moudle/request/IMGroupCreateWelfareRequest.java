/*
 * Creates a welfare in group gid from itemId, nums and ltm through im-group-createWelfare.php, and
 * passes the string reply to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupCreateWelfareApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupCreateWelfareRequest {
    /**
     * All four arguments are strings copied into the body unchanged, so nums and ltm are neither
     * parsed nor range-checked here. An empty UUID makes the method return without a request.
     */
    public void toCreateWelfare(@NonNull String gid,@NonNull String itemId,@NonNull String nums,@NonNull String ltm, ObserverCancelableImpl<String> observer) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "im-group-createWelfare.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        bodyParam.put("gid", gid);
        bodyParam.put("itemId", itemId);
        bodyParam.put("nums", nums);
        bodyParam.put("ltm", ltm);
        // page is fixed to im, while pageid, from_module and watchid are always sent as empty
        // strings.
        bodyParam.put("page","im");
        bodyParam.put("pageid", "");
        bodyParam.put("from_module", "");
        bodyParam.put("watchid", "");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupCreateWelfareApi.class)
            .toCreateWelfare(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
