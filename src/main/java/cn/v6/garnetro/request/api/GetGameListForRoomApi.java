package cn.v6.garnetro.request.api;

import cn.v6.garnetro.bean.GameCenterBean;
import cn.v6.garnetro.bean.GetGameListForRoomBean;
import cn.v6.garnetro.v6library.bean.HttpContentBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 游戏列表（房间更多游戏、游戏中心、发现页游戏推荐位）；padapi 在参数里
 */
public interface GetGameListForRoomApi {

    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GetGameListForRoomBean>> getGameListForRoom(@FieldMap Map<String, String> params);

    /**
     * 同一份应答，只读推荐位 gserList
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<HttpContentBean<GameCenterBean>> getGameRecommend(@FieldMap Map<String, String> params);
}
