/*
 * Clears a system red dot. It first writes a read timestamp into the RongIMClient SDK for the
 * conversation chosen by type, then posts logiuid, encpass and type to the clear script and passes
 * the reply to the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.SyncMessage;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.annotations.NonNull;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

public class SyncMessageRequest {
    /**
     * type "1" selects the first id in the comment below, and any other value, including null,
     * selects the second.
     */
    public void reportSyncMessage(@NonNull String type, @NonNull ObserverCancelableImpl<String> observer) {
        if (observer == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("type", type);
        //在融云客户端设置已读时间戳（type为1时传900000000，否则传900000004）
        String conversationType = "1".equals(type) ? "900000000" : "900000004";
        // The local timestamp is set before the server call and independently of it, so it stays
        // even if the request fails; the null callback means its outcome is not observed.
        RongIMClient.getInstance().setReadTimestamp(conversationType, 6, System.currentTimeMillis(), null);

        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(SyncMessage.class)
                .syncMessageStatus("im-rc-clearSystemRedDot.php", params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
