package com.v6.room.usecase.api

import cn.v6.garnetro.v6library.bean.HttpContentBean
import com.v6.room.bean.SpecialGiftTipBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 房间业务的请求: padapi 在 URL 里, 参数以表单提交
 */
interface RoomBusinessApi {

    /**
     * 房间特殊礼物的提示配置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getSpecialGiftTip(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<SpecialGiftTipBean>>

    /**
     * 一组礼物 id: 房间里属性被改写的礼物、主播的 AI 礼物
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getGiftIds(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<List<String>>>
}
