/*
 * Sends a request that sets a user's mute state in a group. It builds the padapi path entry and a
 * form holding the login id, encpass, group id, state and target uid, then subscribes the caller's
 * observer to the API observable.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMGroupUserMuteApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMGroupUserMuteRequest {
    public IMGroupUserMuteRequest() {
    }

    /**
     * gid, state and muteTUid go into the form unchanged; their values are not checked here.
     */
    public void toMute(@NonNull String gid, @NonNull String state, @NonNull String muteTUid, ObserverCancelableImpl<String> observer) {
        // With no UUID the method returns before any request is made, so the observer is never
        // subscribed and gets no callback.
        if (TextUtils.isEmpty(AppInfoUtils.getUUID())) {
            return;
        }
        HashMap<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "im-group-userForbidden.php");
        HashMap<String, String> params = new HashMap<>();
        params.put("loginuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("gid", gid);
        params.put("state", state);
        params.put("tuid", muteTUid);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMGroupUserMuteApi.class).toMute(pathMap, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

}
