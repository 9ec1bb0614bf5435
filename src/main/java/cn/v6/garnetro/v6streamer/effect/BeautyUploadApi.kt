/*
 * Retrofit interface for two form-encoded POSTs to index.php. The padapi query names the server
 * action, and the field map is the form body. One call returns the raw response string, the other
 * a parsed HttpContentBean.
 */
package cn.v6.garnetro.v6streamer.effect

import cn.v6.garnetro.v6library.bean.HttpContentBean

import io.reactivex.Observable

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface BeautyUploadApi {

    @FormUrlEncoded
    @POST("index.php")
    fun uploadBeautyParams(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<String>

    @FormUrlEncoded
    @POST("index.php")
    fun getUploadBeautyParams(
        @Query("padapi") padapi: String,
        @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<GetUploadBeautyBean>>


}
