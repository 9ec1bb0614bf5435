/*
 * Clears the unread state of the private conversation with one target on the server. It posts the
 * login id, encpass and targetId, and passes the server's reply to the observer.
 */
package cn.v6.im6moudle.request;

import android.text.TextUtils;

import cn.v6.im6moudle.requestApi.IMRcClearTargetUnReadApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;

public class IMRcClearTargetUnReadRequest {
    public IMRcClearTargetUnReadRequest() {
    }

    /**
     * targetId is forwarded unchanged, and the observer is subscribed only when a request is
     * actually made.
     */
    public void clearPrivateMessagesUnReadStatus(@NonNull String targetId, @NonNull ObserverCancelableImpl<String> observer) {
        // When the UUID is empty the call returns quietly, without sending anything or notifying
        // the observer.
        if(TextUtils.isEmpty(AppInfoUtils.getUUID())){
            return;
        }
        HashMap<String, String> pathMap = new HashMap<>();
        pathMap.put("padapi", "im-rc-clearTargetIdUnRead.php");
        HashMap<String, String> params = new HashMap<>();
        params.put("loginuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("targetId", targetId);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMRcClearTargetUnReadApi.class).clearPrivateMessagesUnReadStatus(pathMap, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }

}
