/*
 * Loads information for group gid from im-group-getInfo.php and delivers it to the observer as a
 * GroupInfoBean. Nothing is sent when the UUID is empty.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupGetInfoApi;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupGetInfoRequest {
    /**
     * The observer is typed to GroupInfoBean rather than String, so the reply is delivered as that
     * bean and not as raw text.
     */
    public void getGroupInfo(@NonNull String gid, ObserverCancelableImpl<GroupInfoBean> observer) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        // The endpoint name travels in the padapi map, while the credentials and gid go in the
        // body map.
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "im-group-getInfo.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        bodyParam.put("gid", gid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupGetInfoApi.class)
            .getGroupInfo(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
