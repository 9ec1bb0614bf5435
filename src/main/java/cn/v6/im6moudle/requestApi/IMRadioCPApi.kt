/*
 * Declares the couple-feature calls used by IMRadioCPUsecase: doOperate for actions on a target
 * user and doSign for check-in. Both form-post to index.php with a padapi query and return
 * nullable Observables; doSign's payload is a list of SignResultBean.
 */
package cn.v6.im6moudle.requestApi

import cn.v6.im6moudle.bean.SignResultBean
import cn.v6.garnetro.v6library.bean.HttpContentBean
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query

interface IMRadioCPApi {

    /**
     * 情侣操作
     */
    @FormUrlEncoded
    @POST("index.php")
    fun doOperate(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<String>>?

    /**
     * 情侣打卡 liaoliao-couplingSign.php
     */
    @FormUrlEncoded
    @POST("index.php")
    fun doSign(
            @Query("padapi") padapi: String,
            @FieldMap map: Map<String, String>
    ): Observable<HttpContentBean<List<SignResultBean>>>?

}
