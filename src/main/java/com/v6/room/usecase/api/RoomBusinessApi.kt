package com.v6.room.usecase.api

import cn.v6.garnetro.v6library.bean.HttpContentBean
import cn.v6.garnetro.v6library.bean.GiftInspirationTextBean
import com.v6.room.bean.GiftEmpiricalBean
import com.v6.room.bean.GiftRemindBean
import com.v6.room.bean.SpecialGiftTipBean
import com.v6.room.bean.SpecialGiftTipTextV2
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

    /**
     * 礼物盒分区的提醒(红点与角标)
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getGiftRemind(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<List<GiftRemindBean>>>

    /**
     * 全部送出的数量与说明
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getGiftEmpirical(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<GiftEmpiricalBean>>

    /**
     * 送礼前确认框(新版)的文字
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getSpecialGiftTipV2(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<SpecialGiftTipTextV2>>

    /**
     * 送礼的灵感文案
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getInspirationText(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<GiftInspirationTextBean>>

    /**
     * 用户在房间里的升级信息
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getUpgradeUserInfo(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<Map<String, Any>>>

    /**
     * 上报(已读, 不再提示), 回答为结果文字
     */
    @FormUrlEncoded
    @POST("index.php")
    fun report(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>
}
