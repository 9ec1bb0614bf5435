package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.AddFriendSendGiftBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * AFSendGiftApi
 */
public interface AFSendGiftApi {

    /**
     * 获取送礼信息
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<AddFriendSendGiftBean>> getSendGiftInto(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

    /**
     * 赠送礼物
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendGiftInfo(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);
}
