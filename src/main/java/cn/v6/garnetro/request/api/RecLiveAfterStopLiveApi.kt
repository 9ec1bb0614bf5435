package cn.v6.garnetro.request.api

import com.v6.room.bean.RecommendAnchorUserInfo
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 主播下播后推荐的正在直播的主播; padapi 在参数里
 */
interface RecLiveAfterStopLiveApi {

    @FormUrlEncoded
    @POST("index.php")
    fun recLiveAfterStopLive(@FieldMap params: Map<String, String>): Observable<HttpContentBean<RecommendAnchorUserInfo>>
}
