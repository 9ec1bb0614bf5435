/*
 * Retrofit call for entering a room: a form POST to index.php whose padapi query picks the server
 * script and whose fields come from the map, answered with a WrapRoomInfo.
 */
package cn.v6.garnetro.usecase.api

import cn.v6.garnetro.v6library.bean.HttpContentBean
import com.v6.room.bean.WrapRoomInfo
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface RoomInfoApi {

    /**
     * 进房: 房间、主播、直播流和房间配置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getRoomInfo(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<WrapRoomInfo>>
}
