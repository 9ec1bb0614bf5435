/*
 * Requests one page of the user's group list and delivers the parsed GroupListBean to the caller's
 * observer. The login uid, encpass, page and isAll go into a parameter map and the
 * im-group-list.php script name into a header map. Both maps go to the IMGroupListApi service on
 * URL_MOBILE.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupListBean;
import cn.v6.im6moudle.requestApi.IMGroupListApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupListRequest {

    public void getGroupList(@NonNull String page, @NonNull String isAll, ObserverCancelableImpl<GroupListBean> observer) {
        // Returns without a request when no UUID is available; the observer is not subscribed and
        // receives nothing.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-list.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("page", page);
        // page and isAll are passed as given, with no parsing or range check.
        paramMap.put("isAll", isAll);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupListApi.class)
                .getGroupList(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
