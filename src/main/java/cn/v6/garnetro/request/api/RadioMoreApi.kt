package cn.v6.garnetro.request.api

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.RadioMoreGameBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间"更多"面板里可开启的游戏
 */
interface RadioMoreApi {

    @FormUrlEncoded
    @POST("index.php")
    fun getGameInfo(@Query("padapi") padapi: String, @FieldMap params: Map<String, String>): Observable<HttpContentBean<RadioMoreGameBean>>
}
