package cn.v6.garnetro.request.api;

import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 启动广告与支付宝免密检测
 */
public interface GetAppStartAdApi {

    /**
     * 启动广告列表，原样返回应答正文（缓存到本地后再解析）
     */
    @GET("index.php")
    Observable<String> getAppStartAd(@Query("padapi") String padapi, @Query("channel") String channel,
                                     @Query("package") String packageName);

    /**
     * padapi 作为请求路径之后的参数，其余字段以表单提交
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<String>> getAplipayCheck(@Query("padapi") String padapi,
                                                        @FieldMap Map<String, String> params);
}
