/*
 * Sends a request to join group gid to im-group-apply.php and gives the string reply to the
 * observer. Nothing is sent when the UUID is empty.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.im6moudle.requestApi.IMGroupApplyApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class IMGroupApplyRequest {
    /**
     * The observer is the only outcome channel, since the method returns nothing. With an empty
     * UUID the observer receives no callback.
     */
    public void appleJoinGroup(@NonNull String gid, ObserverCancelableImpl<String> observer) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "im-group-apply.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        // gid is put into the body unchanged; this code does not check that it is non-empty.
        bodyParam.put("gid", gid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupApplyApi.class)
            .appleJoinGroup(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
