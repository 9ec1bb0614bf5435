/*
 * Loads the starting data for a private conversation with user tuid. initPrivateInfo posts the
 * login uid, encpass and tuid to the im-rc-init script. It subscribes the caller's observer after
 * the main-thread scheduler transform, so the caller owns the handling of both the result and any
 * error.
 */
package cn.v6.garnetro.v6library.request;

import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.bean.IMPrivateInitBean;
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
 * 打开与某人的私聊时取会话的初始信息，结果在主线程
 */
public class IMPrivateInitRequest {

    /**
     * index.php with padapi selecting the script; the content is parsed into IMPrivateInitBean.
     */
    interface IMPrivateInitApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<IMPrivateInitBean>> init(@Query("padapi") String padapi,
                                                            @FieldMap Map<String, String> fields);
    }

    public void initPrivateInfo(String tuid, ObserverCancelableImpl<IMPrivateInitBean> observer) {
        // All three values must be non-null, because Retrofit's FieldMap rejects null values.
        Map<String, String> fields = new HashMap<>();
        fields.put("logiuid", UserInfoUtils.getLoginUID());
        fields.put("encpass", Provider.readEncpass());
        fields.put("tuid", tuid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(IMPrivateInitApi.class)
                .init("im-rc-init.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);
    }
}
