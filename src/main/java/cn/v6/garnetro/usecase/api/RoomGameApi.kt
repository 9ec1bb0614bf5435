/*
 * Retrofit endpoints for in-room games, all on index.php. getWatchUrl, acceptInvite and
 * refuseInvite pass every parameter, padapi included, in one map. restoreGame and getPlayUrl take
 * padapi as a separate query and the rest as form fields. Only getPlayUrl and getWatchUrl parse
 * typed content; the others return a plain String.
 */
package cn.v6.garnetro.usecase.api

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.RoomGameStartBean
import cn.v6.garnetro.v6library.bean.WatchRoomGameUrlBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 房间内小游戏(interaction-sud-game.php)
 */
interface RoomGameApi {

    /**
     * 观众观看主播正在进行的游戏: padapi and act travel in the map.
     */
    @GET("index.php")
    fun getWatchUrl(@QueryMap map: Map<String, @JvmSuppressWildcards Any>): Observable<HttpContentBean<WatchRoomGameUrlBean>>

    /**
     * 接受开大的邀请: the invite's params carry padapi and act.
     */
    @FormUrlEncoded
    @POST("index.php")
    fun acceptInvite(@FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>

    /**
     * 拒绝开大的邀请: the invite's params carry padapi and act.
     */
    @FormUrlEncoded
    @POST("index.php")
    fun refuseInvite(@FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>

    /**
     * padapi goes into the URL query while the map's entries become the form body.
     */
    @FormUrlEncoded
    @POST("index.php")
    fun restoreGame(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<String>>

    @FormUrlEncoded
    @POST("index.php")
    fun getPlayUrl(@Query("padapi") padapi: String, @FieldMap map: Map<String, String>): Observable<HttpContentBean<RoomGameStartBean>>
}
