package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 黑桃A (event-acepartner-roomapi.php)：在房间 rid 里送出 num 张，应答是服务端的提示
 */
public interface AcePartnerApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> sendAceCard(@FieldMap Map<String, String> params);
}
