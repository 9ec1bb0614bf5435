/*
 * Retrofit calls that both POST to index.php with parameters sent as a query map, so only the
 * map's contents tell the two actions apart.
 */
package cn.v6.multivideo.interfaces

import cn.v6.garnetro.v6library.bean.HttpContentBean

import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.QueryMap

interface MultiFollowApi {
    @POST("index.php")
    fun requestFollow(@QueryMap map: Map<String, String>): Observable<HttpContentBean<String>>

    @POST("index.php")
    fun isFollow(@QueryMap map: Map<String, String>): Observable<HttpContentBean<String>>
}
