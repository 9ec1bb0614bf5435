/*
 * Declares the Retrofit call for handling a friend application. Fields are form-posted to
 * index.php, padapi picks the script, and the nullable Observable yields a string payload.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface IMApplyFriendApi {

    /**
     * 操作好友申请
     */
    @FormUrlEncoded
    @POST("index.php")
    fun doOperate(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>?

}
