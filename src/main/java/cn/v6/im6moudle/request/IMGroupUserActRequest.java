/*
 * Sends the two member actions that use user-im-imGroupUserAct.php: the current user leaving a
 * group, and removing given users from it. Both methods build the same header and credential maps.
 * They differ only in the act value, deluser or del, the extra uids field and the
 * IMGroupUserActApi method called.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupUserActApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupUserActRequest {

    public void quitGroup(@NonNull String groupId, ObserverCancelableImpl<String> observer) {
        // With an empty UUID there is no request and no callback to the observer.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "user-im-imGroupUserAct.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("gid", groupId);
        // No uids are sent for deluser; the only user id in this request is loginuid.
        paramMap.put("act", "deluser");

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupUserActApi.class)
                .quitGroup(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

    /**
     * Removes the users listed in uids from the group, using the same script and act key as
     * quitGroup but with act set to del.
     */
    public void removeGroupMember(@NonNull String groupId,@NonNull String uids, ObserverCancelableImpl<String> observer) {
        // Same early return as quitGroup: no UUID means no request and no callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "user-im-imGroupUserAct.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("gid", groupId);
        paramMap.put("act", "del");
        paramMap.put("uids",uids);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupUserActApi.class)
                .removeGroupMember(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
