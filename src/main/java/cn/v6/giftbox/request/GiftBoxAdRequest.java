/*
 * Fetches one room's gift box banners: sendRequest posts the room id as a form field to index.php,
 * with the padapi query naming the banner handler. It moves delivery to the main thread with the
 * shared scheduler helper and hands the result to the callback given at construction.
 */
package cn.v6.giftbox.request;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 礼物盒顶部的活动横幅(按房间)
 */
public class GiftBoxAdRequest {

    /**
     * Retrofit builds the implementation; the padapi query picks the server handler and the field
     * map becomes the urlencoded body.
     */
    interface GiftBoxAdApi {
        @FormUrlEncoded
        @POST("index.php")
        Observable<HttpContentBean<List<EventBean>>> getGiftBoxAd(@Query("padapi") String padapi,
                                                                 @FieldMap Map<String, String> fields);
    }

    private final RetrofitCallBack<List<EventBean>> callBack;

    public GiftBoxAdRequest(RetrofitCallBack<List<EventBean>> callBack) {
        this.callBack = callBack;
    }

    /**
     * 结果(横幅列表)在主线程交给回调
     */
    public void sendRequest(String ruid) {
        // Each call builds a fresh proxy and request; nothing here cancels or merges an earlier
        // request still in flight.
        Map<String, String> fields = new HashMap<>();
        fields.put("ruid", ruid);
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE).create(GiftBoxAdApi.class)
                .getGiftBoxAd("gift-getGiftBoxBanner.php", fields)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(new ObserverCancelableImpl<>(callBack));
    }
}
