/*
 * Declares a Retrofit call that form-posts any string fields to index.php, with the padapi query
 * naming the server script, and returns a HttpContentBean<String>.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface CommonStrApi {

    @FormUrlEncoded
    @POST("index.php")
    fun getResult(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>
}
