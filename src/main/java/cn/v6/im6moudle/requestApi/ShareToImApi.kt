/*
 * Declares the call that shares a room id with one person. It form-posts fields to index.php under
 * the padapi-selected script and returns a HttpContentBean<String>.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface ShareToImApi {

    /**
     * 分享roomid给单个人
     */
    @FormUrlEncoded
    @POST("index.php")
    fun shareToIm(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

}
