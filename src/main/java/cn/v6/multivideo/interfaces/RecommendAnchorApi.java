/*
 * Retrofit service with one GET request to index.php for a recommended-anchor list, with every
 * query parameter taken from the caller's map.
 */
package cn.v6.multivideo.interfaces;

import cn.v6.multivideo.bean.ListBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 视频直播推荐主播列表
 */
public interface RecommendAnchorApi {

    @GET("index.php")
    Observable<HttpContentBean<ListBean>> getRecommendAnchor(@QueryMap Map<String, String> params);

}
