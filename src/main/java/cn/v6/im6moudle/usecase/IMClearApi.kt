/*
 * Declares a GET to index.php whose query parameters, padapi included, all come from one map. The
 * reply is a HttpContentBean<String>.
 */
package cn.v6.im6moudle.usecase

import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface IMClearApi {

    /**
     * 一键已读
     */
    @GET("index.php")
    fun imClear(
            @QueryMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>

}
