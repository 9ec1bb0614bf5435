package cn.v6.garnetro.request.api

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * @Description riolive相关接口
 */
interface RioLiveApi {

    /**
     * 获取riolive地址
     */
    @GET
    fun getRioAddress(@Url url: String): Observable<String>
}
