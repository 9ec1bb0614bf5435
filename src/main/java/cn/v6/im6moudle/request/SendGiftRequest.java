/*
 * Posts a gift from the logged-in user to tuid through AFSendGiftApi's sendGiftInfo, the same
 * interface that lists friend-request gifts. The reply string passes through rxSchedulerToMain
 * before it reaches the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.AFSendGiftApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 送出一个礼物给 tuid (im-rc-sendGift.php): type 是送礼的场景 ("gift" 送花提示, "addFriend" 加好友),
 * 回答是给用户看的结果
 */
public class SendGiftRequest {

    public void getSendGiftInfo(String tuid, String type, String propId, ObserverCancelableImpl<String> observer) {
        Map<String, String> padapi = new HashMap<>();
        padapi.put("padapi", "im-rc-sendGift.php");
        Map<String, String> params = new HashMap<>();
        // Every key is put whatever its value, so callers must supply tuid, type and propId
        // themselves.
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        params.put("tuid", tuid);
        params.put("type", type);
        params.put("propid", propId);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AFSendGiftApi.class)
                .sendGiftInfo(padapi, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
