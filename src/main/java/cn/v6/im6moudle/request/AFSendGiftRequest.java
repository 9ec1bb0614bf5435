/*
 * Fetches the gifts the logged-in user can send with a friend request. The script name goes in the
 * padapi query map, the login uid and encpass go in the form body, and the parsed
 * AddFriendSendGiftBean goes straight to the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.bean.AddFriendSendGiftBean;
import cn.v6.im6moudle.requestApi.AFSendGiftApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 加好友时可送的礼物 (im-rc-getAddFriendGift.php); 答复在网络线程上交给 observer
 */
public class AFSendGiftRequest {

    public void getSendGiftInfo(ObserverCancelableImpl<AddFriendSendGiftBean> observer) {
        Map<String, String> padapi = new HashMap<>();
        padapi.put("padapi", "im-rc-getAddFriendGift.php");
        Map<String, String> params = new HashMap<>();
        params.put("logiuid", UserInfoUtils.getLoginUID());
        params.put("encpass", Provider.readEncpass());
        // No thread-switching transformer is composed here, so observer code that touches views
        // has to switch threads itself.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(AFSendGiftApi.class)
                .getSendGiftInto(padapi, params)
                .subscribe(observer);
    }
}
