/*
 * Revokes admin rights for the given users in one group by calling the user-im-imGroupUserAct.php
 * script with act fixed to deladmin. The same script serves the quit and remove-member calls in
 * IMGroupUserActRequest, which differ only in the act value and their parameters.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupRemoveAdminApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupRemoveAdminRequest {
    public void removeAdmin(@NonNull String groupId, @NonNull String uids , ObserverCancelableImpl<String> observer) {
        // With an empty UUID the method returns early, with no request and no callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "user-im-imGroupUserAct.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("gid", groupId);
        paramMap.put("act", "deladmin");
        // uids is a single string passed as given; joining several ids into it is up to the
        // caller.
        paramMap.put("uids",uids);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupRemoveAdminApi.class)
                .removeAdmin(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

}
