package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GiftCounterBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 打赏助手的开关(room-setRoomGiftCountSwitch.php)；padapi 在参数里
 */
public interface GiftCounterApi {

    /**
     * 开启或关闭, 应答的内容是提示文字
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> apiGiftCounter(@Field("encpass") String encpass, @FieldMap Map<String, String> params);

    /**
     * 当前的打赏助手, 没有开启时是空的
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GiftCounterBean>> getGiftCounter(@Field("encpass") String encpass, @FieldMap Map<String, String> params);
}
