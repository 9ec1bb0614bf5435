/*
 * Sends group gid to im-group-init.php and delivers the reply to the observer as a GroupInitBean.
 * Nothing is sent when the UUID is empty.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupInitApi;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupInitRequest {
    /**
     * Unlike the string-typed requests, the observer is typed to GroupInitBean, so the reply is
     * delivered as that bean.
     */
    public void initGroup(@NonNull String gid, ObserverCancelableImpl<GroupInitBean> observer) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        // The endpoint name travels in the padapi map, while the credentials and gid go in the
        // body map.
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "im-group-init.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        bodyParam.put("gid", gid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupInitApi.class)
            .initGroup(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
