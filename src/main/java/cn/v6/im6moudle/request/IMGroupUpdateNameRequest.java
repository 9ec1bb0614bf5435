/*
 * Renames one group by sending the new alias with the group id to im-group-updateName.php, then
 * passes the String reply to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupUpdateNameApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupUpdateNameRequest {
    public void updateGroupName(@NonNull String groupId, String alias, ObserverCancelableImpl<String> observer) {
        // Returns before any request when the UUID is empty, so the observer receives nothing.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> paramHeadMap = new HashMap<>();
        paramHeadMap.put("padapi", "im-group-updateName.php");

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("loginuid", UserInfoUtils.getLoginUID());
        paramMap.put("encpass", Provider.readEncpass());
        paramMap.put("gid", groupId);
        // alias has no @NonNull annotation, and neither this method nor HashMap rejects a null or
        // empty alias, so either is put into the map unchanged.
        paramMap.put("alias", alias);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupUpdateNameApi.class)
                .updateGroupName(paramHeadMap,paramMap)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);

    }
}
