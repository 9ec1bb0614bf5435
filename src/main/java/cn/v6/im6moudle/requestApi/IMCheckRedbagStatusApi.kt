/*
 * Declares the call that checks a red packet's status by posting form fields to index.php. Unlike
 * the sibling APIs, the caller passes the whole query as a map, so any padapi value travels in
 * that map. The reply is parsed into RedbagStatusBean.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.im6moudle.bean.RedbagStatusBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface IMCheckRedbagStatusApi {

    /**
     * 查看红包开始状态
     */
    @FormUrlEncoded
    @POST("index.php")
    fun checkRedbagStatus(
            @QueryMap queryMap: Map<String, String>,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<RedbagStatusBean>>

}
