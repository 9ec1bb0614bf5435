/*
 * Sends a public chat line as a visitor who is not logged in. sendMsg posts the room id, the
 * message and a visitor id, read through the stored activity, to the guest send script. It then
 * subscribes a ShowRetrofitCallBack whose only non-empty hook returns that activity. The outcome
 * is never reported back to the caller of sendMsg.
 */
package cn.v6.garnetro.v6library.request;

import android.app.Activity;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 游客（未登录）在房间公聊发言：经 HTTP 交给服务端，由它发到房间；出错时在 activity 上提示
 */
public class GuestSendRequest {

    /**
     * Same index.php plus padapi layout as the other request classes; the reply content is a plain
     * string.
     */
    interface GuestSendApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<String>> send(@Query("padapi") String padapi,
                                                 @FieldMap Map<String, String> fields);
    }

    /**
     * Used twice: as the context for reading the visitor id, and as the activity handed to the
     * callback.
     */
    private final Activity activity;

    public GuestSendRequest(Activity activity) {
        this.activity = activity;
    }

    public void sendMsg(String rid, String msg) {
        // rid and msg go in as given; a null in either one makes Retrofit's FieldMap reject the
        // request.
        Map<String, String> fields = new HashMap<>();
        fields.put("rid", rid);
        fields.put("msg", msg);
        // No logiuid or encpass is sent; the visitor id read from the activity is the only sender
        // identity in the form.
        fields.put("visitorid", Provider.readVisitorId(activity));
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GuestSendApi.class)
                .send("coop-mobile-guestSendMsg.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                    @Override
                    public Activity getShowActivity() {
                        return activity;
                    }

                    // Success, failure and server flags all end in empty overrides, so the result
                    // stays inside the callback chain.
                    @Override
                    public void onSucceed(String content) {
                    }

                    @Override
                    public void error(Throwable throwable) {
                    }

                    @Override
                    public void handleErrorInfo(String flag, String content) {
                    }
                }));
    }
}
