/*
 * Retrofit interface that posts form fields to index.php, with the padapi query naming the server
 * handler, and returns the task bean inside a content wrapper.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.im6moudle.bean.IMBottomTaskBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface IMTaskApi {

    @FormUrlEncoded
    @POST("index.php")
    fun getIMBottomTask(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>,
    ): Observable<HttpContentBean<IMBottomTaskBean>>
}
