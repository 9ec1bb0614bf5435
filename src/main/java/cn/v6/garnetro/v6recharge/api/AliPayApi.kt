/*
 * Retrofit interface that posts form-encoded parameters to index.php, with a padapi query
 * parameter, to fetch Alipay password-free signing parameters wrapped as a string.
 */
package cn.v6.garnetro.v6recharge.api

import cn.v6.garnetro.v6library.bean.HttpContentBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface AliPayApi {

    /**
     * 获取免密支付宝签约信息
     */
    @FormUrlEncoded
    @POST("index.php")
    fun getAliFreePaymentParams(
        @Query("padapi") padapi: String,
        @FieldMap params: MutableMap<String, String?>
    ): Observable<HttpContentBean<String>>

}
