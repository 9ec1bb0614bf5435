/*
 * Retrofit interface for one form-encoded POST to index.php; padapi in the query selects the
 * server script and the map supplies the form fields.
 */
package cn.v6.garnetro.usecase.api

import cn.v6.garnetro.v6library.bean.HttpContentBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface LeaveRoomApi {

    /**
     * 离开房间时上报这次观看的时长
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getInfo(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

}
