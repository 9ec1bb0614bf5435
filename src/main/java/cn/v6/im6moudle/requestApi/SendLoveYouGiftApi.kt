/*
 * Declares the call that sends the love-you gift. It form-posts fields to index.php with padapi
 * selecting the script and parses the reply's content into SendLoveYouGiftBean.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.im6moudle.bean.SendLoveYouGiftBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface SendLoveYouGiftApi {

    /**
     * 发送我爱你礼物
     */
    @FormUrlEncoded
    @POST("index.php")
    fun sendLoveYouGift(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<SendLoveYouGiftBean>>

}
