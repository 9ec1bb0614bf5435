package cn.v6.im6moudle.requestApi;

import cn.v6.im6moudle.bean.GroupMessagingBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * IMGroupMessagingSendApi
 */
public interface IMGroupMessagingSendApi {

    /**
     * 群聊天发消息
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GroupMessagingBean>> groupMessaging(@QueryMap Map<String, String> uid, @FieldMap Map<String, String> paramMap);

}
