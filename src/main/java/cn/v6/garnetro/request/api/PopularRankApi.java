package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.PopularRankBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 主播的人气排名 (room-getAnchorPopularRank.php)：padapi 与主播 uid 在查询串里，登录凭证在表单里
 */
public interface PopularRankApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<PopularRankBean>> getPopularRank(@Field("encpass") String encpass,
                                                                @QueryMap Map<String, String> params);
}
