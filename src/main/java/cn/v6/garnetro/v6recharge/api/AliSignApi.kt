/*
 * Retrofit interface for the Alipay password-free contract: both calls post form-encoded
 * parameters to index.php with a padapi query parameter; getSignInfo returns the sign status as
 * AliSignInfoResult, and unSignAliNoPwd cancels the contract and returns a string message.
 */
package cn.v6.garnetro.v6recharge.api

import cn.v6.frameworks.recharge.bean.AliSignInfoResult
import cn.v6.garnetro.v6library.bean.HttpContentBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface AliSignApi {

    /**
     * 获取支付宝免密签约信息
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getSignInfo(
        @Query("padapi") padapi: String,
        @FieldMap params: MutableMap<String, String?>
    ): Observable<HttpContentBean<AliSignInfoResult>>

    /**
     * 关闭支付宝免密设置
     */
    @FormUrlEncoded
    @POST("index.php")
    fun unSignAliNoPwd(
        @Query("padapi") padapi: String,
        @FieldMap params: MutableMap<String, String?>
    ): Observable<HttpContentBean<String>>

}
