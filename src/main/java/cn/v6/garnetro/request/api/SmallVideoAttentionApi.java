/*
 * Retrofit interface for the followed short-video query: a GET to index.php with every map entry
 * sent as a query parameter, parsed into HttpContentBean.
 */
package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.SmallVideoAttentionBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SmallVideoAttentionApi {
    /**
     * 请求小视频关注信息
     *
     * @param map 规定信息
     * @return 返回小视频关注
     */
    @GET("index.php")
    Observable<HttpContentBean<SmallVideoAttentionBean>> getSmallVideoAttention(@QueryMap Map<String, String> map);
}
