/*
 * Sends voice-chat settings and block operations. Each public method starts from a fresh login
 * map, adds its own fields and passes the script name to send. send posts to index.php and
 * subscribes the caller's observer after the main-thread scheduler transform. The observer is the
 * first parameter in every public signature.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 语音聊天的设置与操作：接听范围、价格、屏蔽某人；结果在主线程交给 observer
 */
public class VoiceOperateRequest {

    interface VoiceOperateApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> operate(@Query("padapi") String padapi,
                                                    @FieldMap Map<String, String> fields);
    }

    public void setRange(ObserverCancelableImpl<String> observer, String state) {
        Map<String, String> fields = loginFields();
        fields.put("state", state);
        send("im-voice-setRange.php", fields, observer);
    }

    /**
     * type and price are both sent as strings exactly as passed, and no range check is made here.
     */
    public void setPrice(ObserverCancelableImpl<String> observer, String type, String price) {
        Map<String, String> fields = loginFields();
        fields.put("type", type);
        fields.put("price", price);
        send("im-voice-setPrice.php", fields, observer);
    }

    /**
     * isBlock 为 false 时解除屏蔽
     */
    public void block(ObserverCancelableImpl<String> observer, String uid, boolean isBlock) {
        // tuid carries the target user. act is "add" when isBlock is true and "del" when it is
        // false, and both go to the same script.
        Map<String, String> fields = loginFields();
        fields.put("tuid", uid);
        fields.put("act", isBlock ? "add" : "del");
        send("im-voice-block.php", fields, observer);
    }

    /**
     * Shared by all three operations, each of which gets a plain string as reply content.
     */
    private static void send(String padapi, Map<String, String> fields, ObserverCancelableImpl<String> observer) {
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(VoiceOperateApi.class)
                .operate(padapi, fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }

    /**
     * Built fresh on each call, so fields added by one operation never reach another.
     */
    private static Map<String, String> loginFields() {
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        return fields;
    }
}
