/*
 * Fetches the group welfare configuration for the logged-in user, sending only the login id and
 * encpass, and passes the GroupWelfareConfigBean result to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupWelfareConfigBean;
import cn.v6.im6moudle.requestApi.IMGroupWelfareConfigApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

public class IMGroupWelfareConfigRequest{

    public void toWelfareConfig(ObserverCancelableImpl<GroupWelfareConfigBean> observer) {
        // An empty UUID ends the call silently: nothing is sent and the observer receives no
        // event.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "im-group-welfareConfig.php");
        HashMap<String, String> params = new HashMap<>();
        params.put("loginuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());

        // The scheduler transformer is composed before subscribe, so it covers the whole request
        // chain.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupWelfareConfigApi.class).toWelfareConfig(pathMap, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

}
