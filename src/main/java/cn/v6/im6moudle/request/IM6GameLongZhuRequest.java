/*
 * Asks the server to play a LongZhu round with user tuid, sending the login uid and encpass as
 * credentials. The string reply passes through RxSchedulersUtil's rxSchedulerToMain transformer
 * before it reaches the observer.
 */
package cn.v6.im6moudle.request;

import cn.v6.im6moudle.requestApi.IM6GameLongZhuApi;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * 私聊里玩一局龙珠: 服务器掷出结果, 以龙珠消息发到会话里
 */
public class IM6GameLongZhuRequest {

    public void getLongZhu(String tuid, ObserverCancelableImpl<String> observer) {
        HashMap<String, String> padapiParam = new HashMap<>();
        // The script name goes as the padapi query value, while credentials and tuid go in the
        // form body, matching the QueryMap and FieldMap split of IM6GameLongZhuApi.
        padapiParam.put("padapi", "im-rc-longZhu.php");
        HashMap<String, String> bodyParam = new HashMap<>();
        bodyParam.put("logiuid", UserInfoUtils.getLoginUID());
        bodyParam.put("encpass", Provider.readEncpass());
        bodyParam.put("tuid", tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IM6GameLongZhuApi.class)
                .getLongZhu(padapiParam, bodyParam)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(observer);
    }
}
