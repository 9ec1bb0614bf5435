/*
 * Queries im-group-isCanCreate.php with the login credentials and an isFansGroup flag, and
 * delivers the reply as an IMGroupIsCanCreateGroupBean.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMGroupIsCanCreateGroupBean;
import cn.v6.im6moudle.requestApi.IMGroupIsCanCreateGroupApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class IMGroupIsCanCreateGroupRequest {
    /**
     * Unlike the other requests in this package, the observer comes first here. isFansGroup
     * carries no annotation and is put into the body as given. An empty UUID means no request and
     * no callback.
     */
    public void isCanCreateGroup(ObserverCancelableImpl<IMGroupIsCanCreateGroupBean> observer, String isFansGroup) {
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> padapiParam = new HashMap<>();
        padapiParam.put("padapi", "im-group-isCanCreate.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("loginuid", UserInfoUtils.getLoginUID());
        bodyParam.put("isFansGroup", isFansGroup);
        bodyParam.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupIsCanCreateGroupApi.class)
            .isCanCreateGroup(padapiParam, bodyParam)
            .compose(RxSchedulersUtil.rxSchedulerToMain())
            .subscribe(observer);
    }
}
