/*
 * Sends one room card request: sendAceCard puts the endpoint name, room id, amount, logged-in uid
 * and encpass into a query map, calls AcePartnerApi through a GSON Retrofit client on the mobile
 * base URL, and subscribes an AceCardSubscriber built from this request and the activity.
 */
package cn.v6.garnetro.request;

import android.app.Activity;

import cn.v6.garnetro.request.api.AcePartnerApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.CallBack;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 黑桃A请求
 */
public class AcePartnerRequest {

    /**
     * Set only by the constructor; the subscriber receives this request object, not the callback
     * itself.
     */
    CallBack<String> callBack;

    public AcePartnerRequest(CallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * 发送扑面请求
     */
    public void sendAceCard(Activity activity, String room_id, String amount) {

        // A new Retrofit proxy is created on every call.
        AcePartnerApi acePartnerApi = RetrofitUtils.getRetrofit(RetrofitUtils.RetrofitConverter.GSON, UrlStrs.URL_MOBILE).create(AcePartnerApi.class);
        HashMap<String, String> map = new HashMap<>();
        map.put("padapi", "event-acepartner-roomapi.php");
        map.put("rid", room_id);
        map.put("num", amount);
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());

        acePartnerApi.sendAceCard(map)
                .compose(RxSchedulersUtil.rxSchedulerHelperIoToMian())
                .subscribe(new AceCardSubscriber(this, activity));
    }

}
